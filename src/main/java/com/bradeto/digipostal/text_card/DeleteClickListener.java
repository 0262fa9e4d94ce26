/*
 * Asks the user to confirm deleting a card element before it is removed. The yes button is given a
 * ConfirmDeleteListener that reads this listener's adapter, owner and holder to remove the
 * element, while the no button does nothing. The dialog's message is then set in the app's font.
 */
package com.bradeto.digipostal.text_card;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.R;

class DeleteClickListener implements View.OnClickListener {
    final CardTextDesignActivity.TextDesignAdapter adapter;
    final CardTextDesignActivity owner;
    final int position;
    final RecyclerView.ViewHolder holder;

    DeleteClickListener(CardTextDesignActivity.TextDesignAdapter adapter, CardTextDesignActivity owner, int position, RecyclerView.ViewHolder holder) {

        this.adapter = adapter;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);

        builder.g(R.string.abc_remove_message);
        builder.k(R.string.abc_yes_button, new ConfirmDeleteListener(this));
        builder.i(R.string.abc_no_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = builder.o();
        TextView messageText = alert.findViewById(android.R.id.message);

        // The message view is looked up on the dialog that builder.o() returns and given the
        // iransans font.
        messageText.setTypeface(ResourcesCompat.b(owner.activity, R.font.iransans));
    }
}
