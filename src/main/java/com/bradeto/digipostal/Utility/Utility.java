package com.bradeto.digipostal.Utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.CustomTab.CustomTabActivityHelper;
import com.bradeto.digipostal.View.CustomTab.WebViewFallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

	/**
	 * Fix the status bar to show in edge-to-edge display
	 * @param window the window to fix the status bar
	 */
	public static void fixStatusBar(Window window) {
		if (window == null)
			return;
		// draw content behind the system bars
		WindowCompat.setDecorFitsSystemWindows(window, false);
		// set padding for status bar
		final View containerView = window.getDecorView();
		ViewCompat.setOnApplyWindowInsetsListener(containerView, (view, windowInsets) -> {
			Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
			// Only the top and bottom insets become padding, so content sits clear of the status
			// bar while still drawing edge-to-edge. Returning the insets unchanged lets child
			// views see them too.
			view.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom);
			return windowInsets;
		});
		// show the status bar
		WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, containerView);
		windowInsetsController.show(WindowInsetsCompat.Type.statusBars());
	}

	/**
	 * Fix the status bar and navigation bar to show in edge-to-edge display
	 * @param window the window to fix the status bar and navigation bar
	 */
	public static void fixStatusBarAndNavigationBar(Window window) {
		if (window == null)
			return;
		// draw content behind the system bars
		WindowCompat.setDecorFitsSystemWindows(window, false);
		// set padding for system bars
		final View containerView = window.getDecorView();
		ViewCompat.setOnApplyWindowInsetsListener(containerView, (view, windowInsets) -> {
			// systemBars covers both the status bar and the navigation bar, so the bottom padding
			// clears the navigation bar.
			Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			view.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom);
			return windowInsets;
		});
		// show the status bar and navigation bar
		WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, containerView);
		windowInsetsController.show(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
	}

	/**
	 * Convert Domain and identifier to intent
	 * @param context the context of the activity
	 * @param group the domain of the url
	 * @param identifier the identifier of the url
	 * @return the intent of the url
	 */
	public static Intent convertStringUrlToIntent(Context context, String group, String identifier) {
		Intent intent;
		if (group.equals("link")) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(identifier));
		} else if (Arrays.asList("category", "tag", "list", "user").contains(group)) {
			intent = new Intent(context, CardInCategoryActivity.class);
			intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, group);
			intent.putExtra(CardInCategoryActivity.EXTRA_URL, identifier);
		} else {
			intent = null;
		}
		return intent;
	}

	/**
	 * Convert string url to intent
	 * @param context the context of the activity
	 * @param url the url to convert to intent
	 * @return the intent of the url
	 */
	public static Intent convertStringUrlToIntent(Context context, String url) {
		String group; // "link" or "category" or "tag" or "user" or "list"
		String identifier;
		// check is url
		if (url.toLowerCase().indexOf("http://") == 0 || url.toLowerCase().indexOf("https://") == 0) {
			group = "link";
			identifier = url;
		} else if (url.indexOf("/category/") == 0 || url.indexOf("/tag/") == 0 || url.indexOf("/list/") == 0) {
			// For "/tag/abc", the split gives ["", "tag", "abc"], so index 1 is the group and
			// index 2 is the identifier. Anything after a third slash is dropped. "/tag/" with
			// nothing after it gives only two parts.
			String[] parts = url.split("/");
			group = parts[1];
			identifier = parts.length > 2 ? parts[2] : "";
		} else if (url.equals("/mycards")) {
			identifier = "";
			group = "user";
		} else {
			// An empty group matches no branch in the overload, so an unrecognised url returns a
			// null intent. Callers must check for null.
			group = "";
			identifier = "";
		}
		return convertStringUrlToIntent(context, group, identifier);
	}

	/**
	 * A callback interface that represents a void function that takes no parameters
	 */
	public interface VoidCallback {
		public void callback();
	}

	/**
	 * Set time out to run a function after a delay
	 * @param delayMs delay in milliseconds
	 * @param voidCallback the callback to run after the delay
	 * @return the timer object
	 */
	public static Timer setTimeOut(final int delayMs, final VoidCallback voidCallback) {
		final Timer timer = new Timer();
		// A zero or negative delay runs the callback at once on the calling thread, and the
		// returned Timer has nothing scheduled. Otherwise the callback runs on the Timer's
		// background thread, not the UI thread.
		if (delayMs <= 0) {
			voidCallback.callback();
		} else {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					voidCallback.callback();
				}
			}, delayMs);
		}
		return timer;
	}

	/**
	 * Check if a string is a valid mobile number
	 * @param numberOrig the string to check
	 * @return true if valid
	 */
	public static boolean isValidMobileNumber(String numberOrig) {
		numberOrig = replaceNonStandardDigits(numberOrig);
		// Digits are normalised first, so Persian and Arabic-Indic input also matches. The pattern
		// accepts an optional +98 or 0, then 9 and nine more digits. For example, "09123456789",
		// "+989123456789" and "9123456789" all match.
		String regex = "(\\+98|0)?9\\d{9}";
		return numberOrig.matches(regex);
	}

	/**
	 * Check if a string is a valid email
	 * @param email the string to check
	 * @return true if valid
	 */
	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Replace every ۰۱۲۳۴۵۶۷۸۹ and ٠١٢٣٤٥٦٧٨٩ to its english mode 0123456789
	 * @param s the string to replace numbers
	 * @return the string with replaced numbers
	 */
	public static String replaceNonStandardDigits(String s) {
		if (s == null || s.isEmpty()) return s;
		String[] array = { "۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹" };
		String[] array2 = { "٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩" };
		for (int i = 0; i < 10; i++)
			s = s.replace(array[i], String.valueOf(i)).replace(array2[i], String.valueOf(i));
		return s;
	}

	/**
	 * Localize number to use persian or arabic digits
	 * @param str the string to replace numbers to persian or arabic digits
	 * @param digits the digits to use
	 * @return the string with replaced numbers
	 */
	public static String localizeNumber(String str, String digits) {
		if (str == null || str.trim().isEmpty() || digits == null || digits.trim().isEmpty())
			return str;
		// Only "fa" turns on Persian digits. Any other non-blank value turns Persian and
		// Arabic-Indic digits into ASCII digits.
		if (digits.equalsIgnoreCase("fa")) {
			String[] repNums = { "۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹" };
			for (int i = 0; i < 10; i++)
				str = str.replace(String.valueOf(i), repNums[i]);
		} else {// english digits
			str = Utility.replaceNonStandardDigits(str);
		}
		return str;
	}

	/**
	 * Convert numbers in string to another languages digits
	 * @param txt the string to convert numbers
	 * @param fontDigitType the language to convert numbers
	 * @return the string with converted numbers
	 */
	public static String convertNumber(String txt, CardDataToolModel.FontDigitType fontDigitType) {
		if (txt == null)
			return "";
		if (fontDigitType != CardDataToolModel.FontDigitType.DEFAULT) {
			String s = txt;
			String[][] numberTypes = {
					{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"},
					{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"},
					{"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"},
					{"०", "१", "२", "३", "४", "५", "६", "७", "८", "९"}
			};
			CardDataToolModel.FontDigitType[] fontDigitTypes = {
					CardDataToolModel.FontDigitType.EN,
					CardDataToolModel.FontDigitType.FA,
					CardDataToolModel.FontDigitType.AR,
					CardDataToolModel.FontDigitType.IN
			};
			// The position of the type in fontDigitTypes must match its row in numberTypes. EN is
			// row 0, FA is row 1, AR is row 2 and IN is row 3.
			int fontDigitTypeIndex = -1;
			for (int i = 0; i < fontDigitTypes.length; i++)
				if (fontDigitTypes[i] == fontDigitType)
					fontDigitTypeIndex = i;
			// An unknown non-DEFAULT type leaves the index at -1, and the text comes back
			// unchanged.
			if (fontDigitTypeIndex != -1)
				for (int i = 0; i < 10; i++)
					for (int j = 0; j < numberTypes.length; j++)
						if (j != fontDigitTypeIndex)
							s = s.replace(numberTypes[j][i], numberTypes[fontDigitTypeIndex][i]);
			return s;
		}
		return txt;
	}

	/**
	 * Split a number with comma
	 * @param number the number to split
	 * @return the number with comma
	 */
	public static String splitWithComma(int number) {
		return NumberFormat.getNumberInstance(Locale.getDefault()).format(number);
	}

	/**
	 * Open a web view with custom tabs
	 * @param activity the activity that open the web view
	 * @param url the url to open
	 */
	public static void openWebView(Activity activity, String url) {
		// -1 is the int value of opaque white, so this is the toolbar color the default uses.
		openWebView(activity, url, -1);
	}

	/**
	 * Generate a random number between min and max
	 * @param min the minimum number
	 * @param max the maximum number
	 * @return a random number between min and max
	 */
	public static int getRandomNumber(int min, int max) {
		Random r = new Random();
		// Both ends are included. For example, min 1 and max 6 gives nextInt(6) + 1, which is 1 to
		// 6. Max must not be below min, or the bound passed to nextInt is not positive.
		return r.nextInt((max - min) + 1) + min;
	}

	/**
	 * Generate a random string with a specific length
	 * @param length the length of the string
	 * @return a random string
	 */
	public static String getRandomString(int length) {
		// The alphabet has 36 characters, lower case and digits only, so the result is safe to use
		// as a file name.
		String characters = "0123456789qwertyuiopasdfghjklzxcvbnm";
		Random random = new Random();
		StringBuilder stringBuilder = new StringBuilder(length);
		for (int i = 0; i < length; i++)
			stringBuilder.append(characters.charAt(random.nextInt(characters.length())));
		return stringBuilder.toString();
	}

	/**
	 * Open a web view with custom tabs
	 * @param activity the activity that open the web view
	 * @param url the url to open
	 * @param toolbarColor the color of the toolbar
	 */
	public static void openWebView(Activity activity, String url, int toolbarColor) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build());
		builder.setShowTitle(true);
		builder.setUrlBarHidingEnabled(true);
		// custom animations
		builder.setStartAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		builder.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		// end custom animations
		CustomTabsIntent customTabsIntent = builder.build();
		CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(url), new WebViewFallback());
	}

	/**
	 * Save a bitmap to a directory
	 * @param bitmap the bitmap to save
	 * @param compressFormat the format to save the bitmap
	 * @param quality the quality of the bitmap
	 * @return the path of the saved bitmap
	 */
	public static String saveBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
		// The random name has 20 characters, so a new file is written on each call instead of
		// replacing an earlier one.
		return saveBitmap(bitmap, compressFormat, quality, getRandomString(20));
	}

	/**
	 * Save a bitmap to a directory
	 * @param bitmap the bitmap to save
	 * @param compressFormat the format to save the bitmap
	 * @param quality the quality of the bitmap
	 * @param filename the name of the file
	 * @return the path of the saved bitmap
	 */
	public static String saveBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality, String filename) {
		try {
			MyApplication myApplication = MyApplication.getInstance();
			ContextWrapper cw = new ContextWrapper(myApplication);
			// The extension follows the format: PNG gets ".png" and every other format, including
			// WEBP, gets ".jpg".
			filename += ((compressFormat == Bitmap.CompressFormat.PNG) ? ".png" : ".jpg"); // add the file extension
			// This is app-private storage, and the framework adds an "app_" prefix to the
			// directory name on disk.
			File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
			File path = new File(directory, filename);
			FileOutputStream fileOutputStream = new FileOutputStream(path);
			bitmap.compress(compressFormat, quality, fileOutputStream); // compress the image into the file
			fileOutputStream.close();
			return directory.getAbsolutePath() + "/" + filename; // return absolute file path
		} catch (Exception error) {
			// Any failure, such as a null bitmap or an I/O error, returns an empty path. Callers
			// must treat "" as "not saved".
			return "";
		}
	}

	/**
	 * Show a confirm dialog for delete a item
	 * @param context the context of the activity
	 * @param message the message of the dialog
	 * @param voidCallback the callback to run after delete
	 */
	public static void showDeleteConfirm(Context context, CharSequence message, final VoidCallback voidCallback) {
		int padding = (int) context.getResources().getDimension(R.dimen.space_very_small);
		IconicsDrawable iconicsDrawable = new IconicsDrawable(context, CommunityMaterial.Icon3.cmd_trash_can_outline);
		iconicsDrawable.setPaddingPx(padding);
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.abc_delete)
				.setMessage(message)
				.setIcon(iconicsDrawable)
				.setPositiveButton(R.string.abc_yes, (dialogInterface, i) -> voidCallback.callback())
				.setNegativeButton(R.string.abc_no, null)
				.show();
		// The message view only exists after show(), so the font has to be applied after the
		// dialog is displayed.
		View tv = alertDialog.findViewById(android.R.id.message);
		if (tv != null) {
			try {
				((TextView)tv).setTypeface(ResourcesCompat.getFont(context, GlobalValue.MAIN_TYPE_FACE));
			} catch (Resources.NotFoundException ignored) {
				// no such font resource.
			}
		}
	}

	/**
	 * Show a confirm dialog for delete a item
	 * @param context the context of the activity
	 * @param id the id of the message
	 * @param voidCallback the callback to run after delete
	 */
	public static void showDeleteConfirm(Context context, int id, final VoidCallback voidCallback) {
		showDeleteConfirm(context, context.getString(id), voidCallback);
	}

	/**
	 * Get a text with a specific color
	 * @param text the text to get
	 * @param color the color of the text
	 * @return the text with the color
	 */
	public static CharSequence getTextWithColor(String text, int color) {
		SpannableString spannableString = new SpannableString(text);
		// The span covers the whole text. Flag 0 adds no extra span flags.
		spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 0);
		return spannableString;
	}

	/**
	 * Get the android version
	 * @return the android version
	 */
	public static String getAndroidVersion() {
		String release = Build.VERSION.RELEASE;
		int sdkVersion = Build.VERSION.SDK_INT;
		// The format is "SDK (release)", for example "33 (13)".
		return sdkVersion + " (" + release + ")";
	}

	/**
	 * Get the device name
	 * @return the device name
	 */
	public static String getDeviceName() {
		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			// Some models already start with the manufacturer name, so it is not repeated.
			if (model.startsWith(manufacturer)) {
				return capitalize(model);
			} else {
				return capitalize(manufacturer) + " " + model;
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Capitalize a string
	 * @param s the string to capitalize
	 * @return the capitalized string
	 */
	private static String capitalize(String s) {
		if (s == null || s.isEmpty())
			return "";

		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			// Only the first character is changed, and the rest keeps its case.
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Check if the activity is running on a tablet
	 * @return true if the activity is running on a tablet
	 */
	public static boolean isTablet() {
		try {
			// Width is measured in dp, so a smallest width of 600 dp or more counts as a tablet.
			// System resources reflect the whole device, not the current window.
			return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Check if the text is right to left
	 * <p>
	 *     This method use a regex to check if the text is right to left
	 * </p>
	 * @param text the text to check
	 * @return true if the text is right to left
	 */
	public static boolean isRtlText(String text) {
		if (text == null || text.isEmpty()) return false;
		// The ranges cover Arabic, Arabic Supplement, Hebrew and Arabic Presentation Forms-B. One
		// match anywhere makes the text RTL, even if most of it is LTR.
		Pattern pattern = Pattern.compile( "[\\u0600-\\u06ff\\u0750-\\u077f\\u0590-\\u05ff\\ufe70-\\ufeff]");
		Matcher matcher = pattern.matcher(text);
		return matcher.find();
	}

	/**
	 * Make a toast with a string
	 * @param context the context of the activity
	 * @param res the resource id of the string
	 * @param duration the duration of the toast
	 * @return the toast object
	 */
	public static Toast makeText(Context context, int res, int duration) {
		// The font can be null, for example when it is not ready yet. In that case the toast keeps
		// the layout's typeface.
		Typeface defaultFont = ResourcesCompat.getFont(context, GlobalValue.MAIN_TYPE_FACE);
		View v = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
		TextView tv = v.findViewById(R.id.toast_text);
		tv.setText(context.getString(res));
		if (defaultFont != null)
			tv.setTypeface(defaultFont);
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(v);
		return toast;
	}

	/**
	 * Share a text with a specific app
	 * @param context the context of the activity
	 * @param appName the name of the app
	 * @param shareText the text to share
	 * @param mobileNumber the mobile number to share
	 */
	public static void shareWith(Context context, String appName, String shareText, String mobileNumber) {
		// mobileNumber must not be null. Use "" to mean there is no number.
		boolean isEmpty = mobileNumber.isEmpty();
		String urlEncode = shareText;
		try {
			// UTF-8 is always supported, so the fallback to raw text is not expected to run. Only
			// the web fallbacks use the encoded text, while the app intents get the raw shareText.
			urlEncode = URLEncoder.encode(shareText, StandardCharsets.UTF_8.toString());
		} catch (UnsupportedEncodingException ignored) {
		}
		try {
			switch (appName) {
				case "text":
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, shareText);
					if (!isEmpty)
						intent.putExtra(Intent.EXTRA_PHONE_NUMBER, mobileNumber);
					intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)); // in email receive mode
					context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
				}
				break;
				case "whatsapp":
				{
					if (!isEmpty) {
						// A leading 0 is replaced with the +98 country code. For example,
						// "0912..." becomes "+98912...". Numbers already in + form pass through
						// unchanged.
						if (mobileNumber.charAt(0) == '0')
							mobileNumber = "+98" + mobileNumber.substring(1);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + mobileNumber + "&text=" + urlEncode));
						context.startActivity(i);
					} else {
						Intent whatsappIntent = new Intent();
						whatsappIntent.setAction(Intent.ACTION_SEND);
						whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
						whatsappIntent.setType("text/plain");
						whatsappIntent.setPackage("com.whatsapp");
						// The app-targeted intent is used only when a handler resolves. Otherwise
						// the web share url opens in a browser.
						if (whatsappIntent.resolveActivity(context.getPackageManager()) != null) {
							context.startActivity(whatsappIntent);
						} else {
							String url = "http://api.whatsapp.com/send?text=" + urlEncode;
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					}
				}
				break;
				case "telegram":
				{
					Intent telegramIntent = new Intent();
					telegramIntent.setAction(Intent.ACTION_SEND);
					telegramIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					telegramIntent.setType("text/plain");
					telegramIntent.setPackage("org.telegram.messenger");
					if (telegramIntent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(telegramIntent);
					} else {
						String url = "https://t.me/share/url?text=" + urlEncode;
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}
				break;
				case "sms":
				{
					// The "smsto:" url is built even with an empty number, which opens the
					// composer with no recipient.
					Uri uri = Uri.parse("smsto:" + mobileNumber);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
					smsIntent.putExtra("sms_body", shareText);
					context.startActivity(smsIntent);
				}
				break;
				case "twitter":
				{
					Intent twitterIntent = new Intent(Intent.ACTION_SEND);
					twitterIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					twitterIntent.setType("text/plain");
					twitterIntent.setPackage("com.twitter.android");
					if (twitterIntent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(twitterIntent);
					} else {
						String url = "https://twitter.com/intent/tweet?text=" + urlEncode;
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}
				break;
				case "eitaa":
				{
					String url = "https://eitaa.com/share/url?url=" + urlEncode;
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				break;
				case "facebook":
				{
					Intent facebookIntent = new Intent(Intent.ACTION_SEND);
					facebookIntent.setType("text/plain");
					facebookIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					facebookIntent.setPackage("com.facebook.katana");
					if (facebookIntent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(facebookIntent);
					} else {
						String url = "https://www.facebook.com/sharer/sharer.php?description=" + urlEncode;
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}
				break;
				case "pinterest":
				{
					String url = "https://pinterest.com/pin/create/button/?description=" + urlEncode;
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				break;
			}
		} catch (ActivityNotFoundException ignored) {
			Toast.makeText(context, R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Tada animation
	 * @param view the view to animate
	 * @param count the count of animation repeat times
	 * @return the animator set
	 */
	public static AnimatorSet tadaAnimation(View view, final int count) {
		AnimatorSet animatorSet = new AnimatorSet();
		// All three animators use ten keyframes spread over the same duration, so the scale dip
		// and the wobble stay in step.
		animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.0f), ObjectAnimator.ofFloat(view, "rotation", 0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f));
		animatorSet.addListener(new Animator.AnimatorListener() {
			// This countdown lives in the listener, so it is shared by every restart of this one
			// AnimatorSet.
			int repeatCount = count - 1;
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// repeatCount starts at count - 1 and drops before each check. With count 3 it
				// starts at 2 and becomes 1, then 0, then -1, so the set restarts twice and plays
				// three times in all. A count of 1 or less plays once.
				--repeatCount;
				if(repeatCount >= 0) {
					// Restarts after the first run wait 2000 ms, while the first run waits 1000
					// ms. Changing the start delay here also affects any later start of the
					// returned set.
					animatorSet.setStartDelay(2000);
					animatorSet.start();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.setDuration(1000);
		animatorSet.setStartDelay(1000);
		animatorSet.start();
		return animatorSet;
	}

	/**
	 * Open the app page in the app market
	 * @param activity the activity to open the app market
	 */
	public static void openAppMarket(Activity activity) {
		String packageName = activity.getPackageName();
		Intent intent;
		try {
			// The first try targets a market package directly. If it is missing, this falls back
			// to any market: handler and then to a web page. The last start is not guarded.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("myket://application/#Intent;scheme=myket;package=" + packageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("ir.mservices.market");
			activity.startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			} catch (android.content.ActivityNotFoundException exception) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			}
		}
	}

	/**
	 * Show rate in Myket
	 * @param activity the activity to open the app market
	 */
	public static void showRate(Activity activity) {
		final String targetPackageName = activity.getPackageName();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("ir.mservices.market");
			intent.setData(Uri.parse("myket://comment?id=" + targetPackageName));
			activity.startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(null);
			intent.setData(Uri.parse("https://myket.ir/app/" + targetPackageName));
			activity.startActivity(intent);
		}
	}

	/**
	 * Show dialog to rate the app
	 * @param activity the activity to show the dialog
	 */
	public static void showDialogRate(Activity activity) {
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setMessage(activity.getString(R.string.abc_rate_five_star));
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.abc_yes_sure), (dialogInterface, i) -> showRate(activity));
		// Choosing "no" closes the calling activity.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.abc_no), (dialogInterface, i) -> activity.finish());
		alertDialog.show();
		View v = alertDialog.findViewById(android.R.id.message);
		if (v != null) {
			try {
				((TextView) v).setTypeface(ResourcesCompat.getFont(activity, GlobalValue.MAIN_TYPE_FACE));
			} catch (Resources.NotFoundException ignored) {
				// no such font resource.
			}
		}
	}

	/**
	 * Get a list of receiver tag colors
	 * @return a list of receiver tag colors
	 */
	public static String[] getReceiverTagColors() {
		String[] colors = new String[]{
				"#005DC6", // #0
				"#00B2D7", // #1
				"#7BA001", // #2
				"#009B7C", // #3
				"#D23A02", // #4

				"#027D59", // #5
				"#BACC47", // #6
				"#5E89CA", // #7
				"#aabad6", // #8
				"#FB9361", // #9

				"#938E7E", // #10
				"#6E582F", // #11
				"#E8909E", // #12
				"#C45762", // #13
				"#bc7261", // #14
		};
		return colors;
	}

	/**
	 * Get a color of a index of receiver tag colors
	 * @param index the index of the color
	 * @return a color of a index of receiver tag colors
	 */
	public static int getReceiverTagColor(int index) {
		String[] colors = getReceiverTagColors();
		// The index wraps around the 15 colors. For example, index 17 uses color #2. A negative
		// index throws.
		return Color.parseColor(colors[index % colors.length]);
	}

	/**
	 * Create a param selector for a LinearLayout
	 * @param context the context of the activity
	 * @param layout the LinearLayout to create the param selector
	 * @param editTextAddReplaceParam the EditText to add or replace the param
	 */
	public static void CreateParamSelector(Context context, LinearLayout layout, EditText editTextAddReplaceParam) {
		String[][] params = new String[][]{
				{context.getString(R.string.abc_receiver_prefix_param) + " ", context.getString(R.string.abc_receiver_prefix)}, // [prefixParam, prefixName]
				{context.getString(R.string.abc_receiver_name_param), context.getString(R.string.abc_receiver_name)}, // [nameParam, nameName]
				{context.getString(R.string.abc_receiver_title_param), context.getString(R.string.abc_receiver_title)}, // [titleParam, titleName]
		};
		CreateParamSelector(context, layout, editTextAddReplaceParam, params);
	}

	/**
	 * Create a param selector with a link for a LinearLayout
	 * @param context the context of the activity
	 * @param layout the LinearLayout to create the param selector
	 * @param editTextAddReplaceParam the EditText to add or replace the param
	 */
	public static void CreateParamSelectorWithLink(Context context, LinearLayout layout, EditText editTextAddReplaceParam) {
		String[][] params = new String[][]{
				{context.getString(R.string.abc_param_link), context.getString(R.string.abc_share_link)}, // [linkParam, linkName]
				{context.getString(R.string.abc_receiver_prefix_param) + " ", context.getString(R.string.abc_receiver_prefix)}, // [prefixParam, prefixName]
				{context.getString(R.string.abc_receiver_name_param), context.getString(R.string.abc_receiver_name)}, // [nameParam, nameName]
				{context.getString(R.string.abc_receiver_title_param), context.getString(R.string.abc_receiver_title)}, // [titleParam, titleName]
		};
		CreateParamSelector(context, layout, editTextAddReplaceParam, params);
	}

	/**
	 * Create a param selector for a LinearLayout
	 * @param context the context of the activity
	 * @param layout the LinearLayout to create the param selector
	 * @param editTextAddReplaceParam the EditText to add or replace the param
	 * @param params the params to show in the param selector
	 */
	public static void CreateParamSelector(Context context, LinearLayout layout, EditText editTextAddReplaceParam, String[][] params) {
		int padding2 = context.getResources().getDimensionPixelSize(R.dimen.space_small);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The bottom padding is half of the top padding. For example, 8 px on top gives 4 px
		// below.
		layout.setPadding(0, padding2, 0, padding2 / 2);
		int chevronSize = context.getResources().getDimensionPixelSize(R.dimen.icon_small);
		IconicsImageView iconicsImageViewChevron = new IconicsImageView(context);
		iconicsImageViewChevron.setLayoutParams(new LinearLayout.LayoutParams(chevronSize, chevronSize));
		IconicsDrawable iconicsDrawableChevron = new IconicsDrawable(context, CommunityMaterial.Icon.cmd_chevron_down)
				.apply(iconicsDrawable -> {
					iconicsDrawable.setColorList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorBlack6)));
					iconicsDrawable.setSizeXPx(chevronSize);
					iconicsDrawable.setSizeYPx(chevronSize);
					// This padding is a sixth of the icon size, so the chevron draws smaller than
					// its 24 px box. For example, 24 px gives 4 px padding on each side.
					iconicsDrawable.setPaddingPx(chevronSize/6);
					return null;
				});
		iconicsImageViewChevron.setIcon(iconicsDrawableChevron);
		layout.addView(iconicsImageViewChevron);
		int cardSize = context.getResources().getDimensionPixelSize(R.dimen.icon_medium);
		IconicsImageView iconicsImageViewAddParam = new IconicsImageView(context);
		iconicsImageViewAddParam.setLayoutParams(new LinearLayout.LayoutParams(cardSize, cardSize));
		IconicsDrawable iconicsDrawableAddParam = new IconicsDrawable(context, CommunityMaterial.Icon.cmd_card_text_outline)
				.apply(iconicsDrawable -> {
					iconicsDrawable.setColorList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorBlack6)));
					iconicsDrawable.setSizeXPx(cardSize);
					iconicsDrawable.setSizeYPx(cardSize);
					return null;
				});
		iconicsImageViewAddParam.setIcon(iconicsDrawableAddParam);
		layout.addView(iconicsImageViewAddParam);
		layout.setOnClickListener(linearLayout -> {
			PopupMenu popupMenu = new PopupMenu(context, layout);
			for (int i=0; i<params.length; i++)
				popupMenu.getMenu().add(0, i, i, params[i][1]);
			popupMenu.setOnMenuItemClickListener(menuItem -> {
				// The menu item id is the row index in params, so params must keep its order while
				// the menu is open. Column 0 holds the text that gets inserted, and column 1 holds
				// the label shown.
				String param = params[menuItem.getItemId()][0];
				int selectionStart = editTextAddReplaceParam.getSelectionStart();
				int selectionEnd = editTextAddReplaceParam.getSelectionEnd();
				// A negative selection start means the field has no cursor, so the param is added
				// at the end.
				if (selectionStart < 0) {
					// just add to end
					editTextAddReplaceParam.append(param);
				} else {
					// replace selection
					editTextAddReplaceParam.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), param, 0, param.length());
				}
				editTextAddReplaceParam.requestFocus();
				return true;
			});
			popupMenu.show();
		});
	}

	/**
	 * Show dialog to accept the term of use
	 * @param context the context of the activity
	 * @param onAccept the callback to run after accept the term of use
	 */
	public static void showDialogTermOfUse(Context context, DialogInterface.OnClickListener onAccept) {
		String rules = GlobalValue.LANG.equals("fa") ?
				"\ud83d\udd39\u06a9\u0627\u0631\u062a\u200c\u067e\u0633\u062a\u0627\u0644\u200c\u0647\u0627\u06cc\u06cc \u06a9\u0647 \u0637\u0631\u0627\u062d\u06cc \u0645\u06cc\u200c\u06a9\u0646\u06cc\u062f \u0642\u0627\u0628\u0644 \u0645\u0634\u0627\u0647\u062f\u0647 \u0628\u0631\u0627\u06cc \u06a9\u0633\u0627\u0646\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0644\u06cc\u0646\u06a9 \u0622\u0646 \u0631\u0627 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u0646\u062f.\n\n"
				+ "\ud83d\udd39\u0627\u0632 \u0646\u0648\u0634\u062a\u0646 \u06a9\u0644\u0645\u0627\u062a \u0631\u06a9\u064a\u06a9 \u0648 \u0646\u0627\u0645\u0646\u0627\u0633\u0628 \u062f\u0631 \u06a9\u0627\u0631\u062a\u200c\u067e\u0633\u062a\u0627\u0644 \u062e\u0648\u062f\u062f\u0627\u0631\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\n"
				+ "\ud83d\udd39\u0627\u0632 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0627\u0648\u06cc\u0631 \u0645\u0633\u062a\u0647\u062c\u0646\u060c \u062e\u0644\u0627\u0641 \u0634\u0626\u0648\u0646\u0627\u062a \u0627\u062e\u0644\u0627\u0642\u06cc \u0648 \u0645\u0644\u06cc\u060c \u062a\u0648\u0647\u064a\u0646\u200c\u0622\u0645\u064a\u0632 \u0628\u0647 \u0645\u0642\u0627\u0645\u0627\u062a \u0633\u064a\u0627\u0633\u06cc \u0648 \u0627\u0642\u0644\u064a\u062a\u200c\u0647\u0627\u06cc \u0642\u0648\u0645\u06cc \u0648 \u0645\u0630\u0647\u0628\u06cc \u062c\u062f\u0627\u064b \u062e\u0648\u062f\u062f\u0627\u0631\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\n"
				+ "\ud83d\udd39\u0627\u0632 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0627\u0648\u06cc\u0631 \u06a9\u0647 \u0628\u0647 \u062d\u0631\u06cc\u0645 \u062e\u0635\u0648\u0635\u06cc \u0627\u0641\u0631\u0627\u062f \u062a\u062c\u0627\u0648\u0632 \u0645\u06cc\u200c\u06a9\u0646\u062f \u0648 \u062a\u0635\u0627\u0648\u06cc\u0631\u06cc \u0634\u062e\u0635\u06cc \u0648 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc \u06a9\u0647 \u0627\u0646\u062a\u0634\u0627\u0631 \u0622\u0646 \u0628\u0627\u0639\u062b \u0646\u0627\u0631\u0627\u062d\u062a\u06cc \u0634\u0645\u0627 \u0645\u06cc\u200c\u0634\u0648\u062f\u060c \u062e\u0648\u062f\u062f\u0627\u0631\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\n"
				+ "\ud83d\udd39\u062f\u06cc\u062c\u06cc\u200c\u067e\u0633\u062a\u0627\u0644 \u0627\u06cc\u0646 \u062d\u0642 \u0631\u0627 \u062f\u0627\u0631\u062f \u0647\u0631 \u06a9\u0627\u0631\u062a\u200c\u067e\u0633\u062a\u0627\u0644\u06cc \u06a9\u0647 \u0645\u062e\u0627\u0644\u0641 \u0628\u0627 \u0642\u0648\u0627\u0646\u06cc\u0646 \u0630\u06a9\u0631 \u0634\u062f\u0647 \u0628\u0627\u0634\u062f \u0631\u0627 \u062d\u0630\u0641 \u06a9\u0646\u0646\u062f.\n\n"
				+ "\ud83d\udd39\u0628\u0631\u0627\u06cc \u062d\u0630\u0641 \u06a9\u0627\u0631\u062a \u067e\u0633\u062a\u0627\u0644 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0648\u0627\u0631\u062f \u0628\u062e\u0634 \u00ab\u06a9\u0627\u0631\u062a\u200c\u0647\u0627\u06cc \u0645\u0646\u00bb \u0634\u0648\u06cc\u062f \u0648 \u06a9\u0627\u0631\u062a\u200c\u067e\u0633\u062a\u0627\u0644 \u062e\u0648\u062f \u0631\u0627 \u062d\u0630\u0641 \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\n"
				+ "\ud83d\udd39\u0645\u0633\u0626\u0648\u0644\u06cc\u062a \u0645\u062d\u062a\u0648\u0627\u06cc \u06a9\u0627\u0631\u062a\u200c\u067e\u0633\u062a\u0627\u0644 \u0628\u0631\u0639\u0647\u062f\u0647 \u0627\u06cc\u062c\u0627\u062f\u06a9\u0646\u0646\u062f\u0647 \u0622\u0646 \u0627\u0633\u062a \u0648 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u062f\u06cc\u062c\u06cc\u200c\u067e\u0633\u062a\u0627\u0644 \u0645\u0633\u0626\u0648\u0644\u06cc\u062a\u06cc \u0646\u0633\u0628\u062a \u0628\u0647 \u0622\u0646 \u0646\u062f\u0627\u0631\u062f.\n\n"
				+ "\ud83d\udd39\u0647\u0631\u06af\u0648\u0646\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062e\u062f\u0645\u0627\u062a \u062f\u06cc\u062c\u06cc\u200c\u067e\u0633\u062a\u0627\u0644 \u0645\u0646\u0648\u0637 \u0628\u0647 \u067e\u0630\u06cc\u0631\u0634 \u0642\u0648\u0627\u0646\u06cc\u0646 \u0627\u0633\u062a."
				: "\ud83d\udd39The postcards you design are visible to those who have the link.\n\n"
				+ "\ud83d\udd39Avoid uploading obscene images, against moral and national values, insulting political officials and ethnic and religious.\n\n"
				+ "\ud83d\udd39Avoid uploading images that violate people's privacy and personal and family images that make you uncomfortable.\n\n"
				+ "\ud83d\udd39Avoid writing rude and inappropriate words in postcards.\n\n"
				+ "\ud83d\udd39JetPostcard has the right to remove any postcard that is against the mentioned rules.\n\n"
				+ "\ud83d\udd39To delete a postcard, you can enter the \"My Cards\" section and delete your postcard.\n\n"
				+ "\ud83d\udd39Responsibility for the content of the postcard rests with its creator and the JetPostcard application is not responsible for it.\n\n"
				+ "\ud83d\udd39Any use of JetPostcard services is subject to acceptance of the rules.";
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.abc_term_of_use)
				.setMessage(rules)
				.setCancelable(onAccept == null)
				.setPositiveButton(R.string.abc_accept_rules, onAccept)
				.show();
		View v = alertDialog.findViewById(android.R.id.message);
		if (v != null) {
			try {
				((TextView) v).setTypeface(ResourcesCompat.getFont(context, GlobalValue.MAIN_TYPE_FACE));
			} catch (Resources.NotFoundException ignored) {
				// no such font resource.
			}
		}
	}

	/**
	 * A callback interface that represents a function that takes a value.
	 *
	 * @param <T> the type of the value
	 */
	public interface TCallback<T> {
		public void callback(T value);
	}

	/**
	 * Flip card animation
	 * @param toFront the flip to back or front
	 * @param context the context of the activity
	 * @param frontCard the front card view
	 * @param backCard the back card view
	 * @param listener the callback to run after flip
	 */
	public static void flipCard(boolean toFront, Context context, View frontCard, View backCard, VoidCallback listener) {
		// 4 dp in pixels, for example 12 px at density 3. This is the elevation restored on the
		// card left visible.
		int elevation = (int) (context.getResources().getDisplayMetrics().density * 4);
		AccelerateInterpolator accInterpolator = new AccelerateInterpolator();
		DecelerateInterpolator decInterpolator = new DecelerateInterpolator();
		// The camera distance grows with density, so the perspective looks the same on all
		// screens. Without it the rotated card can look stretched or clipped near 90 degrees.
		float dis = context.getResources().getDisplayMetrics().density * 5000;
		frontCard.setCameraDistance(dis);
		backCard.setCameraDistance(dis);
		final MaterialCardView frontCardMaterial = (frontCard instanceof MaterialCardView) ? ((MaterialCardView)frontCard) : null;
		final MaterialCardView backCardMaterial =  (backCard instanceof MaterialCardView) ? ((MaterialCardView)backCard) : null;
		// flip to front
		if (toFront) {
			// Elevation is dropped to 0 while the card rotates, and it is only restored on the
			// card that ends up visible.
			if (backCardMaterial != null) backCardMaterial.setCardElevation(0);
			// The first half turns the visible card edge-on over 400 ms. The swap only happens at
			// 90 degrees, where neither face can be seen.
			ObjectAnimator objAnimatorFront1 = ObjectAnimator.ofFloat(backCard, "rotationY", 0f, -90f);
			objAnimatorFront1.setDuration(400);
			objAnimatorFront1.setInterpolator(accInterpolator);
			objAnimatorFront1.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					backCard.setVisibility(View.GONE);
					frontCard.setVisibility(View.VISIBLE);
					if (frontCardMaterial != null) frontCardMaterial.setCardElevation(0);
					// The view is set to 90 degrees before it becomes visible, so it does not show
					// for one frame flat before the second half starts.
					frontCard.setRotationY(90f);
					ObjectAnimator objAnimatorFront2 = ObjectAnimator.ofFloat(frontCard, "rotationY", 90f, 0f);
					objAnimatorFront2.setDuration(400);
					objAnimatorFront2.setInterpolator(decInterpolator);
					objAnimatorFront2.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// The listener runs only after the second half ends, once the card
							// shown on top has its elevation back.
							if (frontCardMaterial != null) frontCardMaterial.setCardElevation(elevation);
							listener.callback();
						}
					});
					objAnimatorFront2.start();
				}
			});
			objAnimatorFront1.start();
		} else { // flip to back
			if (frontCardMaterial != null) frontCardMaterial.setCardElevation(0);
			// This mirrors the other branch with the opposite sign. The front card turns to +90
			// and the back card comes in from -90, so the card spins one way.
			ObjectAnimator objAnimatorBack1 = ObjectAnimator.ofFloat(frontCard, "rotationY", 0f, 90f);
			objAnimatorBack1.setDuration(400);
			objAnimatorBack1.setInterpolator(accInterpolator);
			objAnimatorBack1.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					frontCard.setVisibility(View.GONE);
					backCard.setVisibility(View.VISIBLE);
					if (backCardMaterial != null) backCardMaterial.setCardElevation(0);
					backCard.setRotationY(-90f);
					ObjectAnimator objAnimatorBack2 = ObjectAnimator.ofFloat(backCard, "rotationY", -90f, 0f);
					objAnimatorBack2.setDuration(400);
					objAnimatorBack2.setInterpolator(decInterpolator);
					objAnimatorBack2.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							if (backCardMaterial != null) backCardMaterial.setCardElevation(elevation);
							listener.callback();
						}
					});
					objAnimatorBack2.start();
				}
			});
			objAnimatorBack1.start();
		}
	}

	/**
	 * Download a bitmap from a url
	 * @param url the url of the image
	 * @return the downloaded bitmap, or null if it could not be downloaded
	 */
	public static Bitmap downloadBitmap(String url) {
		try {
			// This runs on the calling thread, so it must not be called on the main thread.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return bitmap;
		} catch (Exception error) {
			// Any failure, such as a bad url or an I/O error, returns null.
			return null;
		}
	}
}
