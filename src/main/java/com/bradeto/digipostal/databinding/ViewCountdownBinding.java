/*
 * Binds view_countdown to nine typed TextViews so the countdown's labels and numbers can be set
 * without lookups. inflate creates the tree, with the parent supplying only LayoutParams, attaches
 * it if asked, then calls bind. bind checks the children in a fixed order: for days, hours,
 * minutes and seconds the label and then the number, and the title last. It builds the binding
 * only when all nine are found and otherwise throws with the first missing ID.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;

/**
 * Binding for view_countdown, the content CountDownView inflates into itself: a title and a number
 * with its label for each of days, hours, minutes and seconds.
 */
public final class ViewCountdownBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a LinearLayout; this is the view that inflate adds to the parent when
   * attaching.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtDayNumber;

  @NonNull
  public final TextView txtHour;

  @NonNull
  public final TextView txtHourNumber;

  @NonNull
  public final TextView txtMinute;

  @NonNull
  public final TextView txtMinuteNumber;

  @NonNull
  public final TextView txtSecond;

  @NonNull
  public final TextView txtSecondNumber;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so the nine TextViews reach a binding only through bind, each checked for null first.
   */
  private ViewCountdownBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDay,
      @NonNull TextView txtDayNumber, @NonNull TextView txtHour, @NonNull TextView txtHourNumber,
      @NonNull TextView txtMinute, @NonNull TextView txtMinuteNumber, @NonNull TextView txtSecond,
      @NonNull TextView txtSecondNumber, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtDay = txtDay;
    this.txtDayNumber = txtDayNumber;
    this.txtHour = txtHour;
    this.txtHourNumber = txtHourNumber;
    this.txtMinute = txtMinute;
    this.txtMinuteNumber = txtMinuteNumber;
    this.txtSecond = txtSecond;
    this.txtSecondNumber = txtSecondNumber;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // CountDownView passes itself with attachToParent true, so the root is added to it here.
    View root = inflater.inflate(R.layout.view_countdown, parent, false);
    // Adding after inflation, rather than inflating with attach true, keeps root pointing at the
    // layout root and not at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountdownBinding bind(@NonNull View rootView) {
    int id;
    // id moves through the nine IDs in the order below and a break keeps the last one tried, so if
    // txtMinute is missing the message names txtMinute even when later views are missing too.
    missingId: {
      id = R.id.txtDay;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtDayNumber;
      TextView txtDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtDayNumber == null) {
        break missingId;
      }

      id = R.id.txtHour;
      TextView txtHour = ViewBindings.findChildViewById(rootView, id);
      if (txtHour == null) {
        break missingId;
      }

      id = R.id.txtHourNumber;
      TextView txtHourNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtHourNumber == null) {
        break missingId;
      }

      id = R.id.txtMinute;
      TextView txtMinute = ViewBindings.findChildViewById(rootView, id);
      if (txtMinute == null) {
        break missingId;
      }

      id = R.id.txtMinuteNumber;
      TextView txtMinuteNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMinuteNumber == null) {
        break missingId;
      }

      id = R.id.txtSecond;
      TextView txtSecond = ViewBindings.findChildViewById(rootView, id);
      if (txtSecond == null) {
        break missingId;
      }

      id = R.id.txtSecondNumber;
      TextView txtSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondNumber == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ViewCountdownBinding((LinearLayout) rootView, txtDay, txtDayNumber, txtHour,
          txtHourNumber, txtMinute, txtMinuteNumber, txtSecond, txtSecondNumber, txtTitle);
    }
    // getResourceName turns the int ID into a readable package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
