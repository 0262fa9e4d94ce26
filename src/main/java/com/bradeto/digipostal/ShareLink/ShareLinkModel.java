/*
 * Holds a share link's JSON fields, the type strings and result key used by the link dialogs, and
 * the fixed set of expiry choices. getDateTypeList builds the choices with localized labels, and
 * getDateTypeById looks one up by its id.
 */
package com.bradeto.digipostal.ShareLink;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ShareLinkModel {

	//type
	public static final String TYPE_MESSAGE = "message";
	public static final String TYPE_RECEIVER = "receiver";
	public static final String TYPE_REPORT = "report";
	public static final String TYPE_CHECK_IN = "checkin";

	//request code, result code
	public static final String REQUEST_KEY_ADD_LINK = "requestKeyAddLink";

	/**
	 * Gson fills this from the JSON key "data", and number from "number".
	 */
	@SerializedName ("data")
	String data;

	@SerializedName ("number")
	int number;


	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Builds a new list on every call, using an anonymous ArrayList whose initializer adds six
	 * entries in display order. Each label is the localized count, a space and the hour or day
	 * string, so the "7day" entry reads as a localized 7, a space and the day text.
	 */
	public static List<DateType> getDateTypeList(Context context) {
		return new ArrayList<DateType>() {
			{
				String hour = Utility.localizeNumber("1", GlobalValue.LANG) + ' ' + context.getString(R.string.abc_hour);
				add(new DateType("1hour", hour));

				hour = Utility.localizeNumber("6", GlobalValue.LANG) + ' ' + context.getString(R.string.abc_hour);
				add(new DateType("6hour", hour));

				String day = Utility.localizeNumber("1", GlobalValue.LANG) + ' ' + context.getString(R.string.abc_day);
				add(new DateType("1day", day));

				day = Utility.localizeNumber("7", GlobalValue.LANG) + ' ' + context.getString(R.string.abc_day);
				add(new DateType("7day", day));

				day = Utility.localizeNumber("30", GlobalValue.LANG) + ' ' + context.getString(R.string.abc_day);
				add(new DateType("30day", day));

				day = Utility.localizeNumber("60", GlobalValue.LANG) + ' ' + context.getString(R.string.abc_day);
				add(new DateType("60day", day));
			}
		};
	}

	/**
	 * Rebuilds the whole list on each call and returns the first entry with an equal id. It
	 * returns null when nothing matches, and also for a null id, because equals(null) is false.
	 */
	public static DateType getDateTypeById(Context context, String id) {
		for (DateType dateType : getDateTypeList(context)) {
			if (dateType.id.equals(id))
				return dateType;
		}
		return null;
	}


	public static class DateType {
		public String id;
		public String title;

		public DateType(String id, String title) {
			this.id = id;
			this.title = title;
		}

		/**
		 * ArrayAdapter shows each item through toString, so dropdowns display the title rather
		 * than the id.
		 */
		@Override
		public String toString() {
			return title;
		}
	}
}
