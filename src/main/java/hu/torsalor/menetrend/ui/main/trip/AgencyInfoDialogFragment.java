/*
 * Shows a bottom sheet with a transit agency's name, phone number and website, read from the
 * "agency" Parcelable in the fragment arguments during onCreate. onCreateView inflates the layout,
 * binds the text views through ButterKnife, formats the phone and URL for display and hides any
 * row whose source value is null or blank. The click handlers reread the same agency, check the
 * raw value, dismiss the sheet and hand a tel: or web URI to another app, showing a toast when
 * none can take it. onCreate must run before onCreateView, since both the views and the handlers
 * depend on the agency field.
 */
package hu.torsalor.menetrend.ui.main.trip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import hu.torsalor.menetrend.szeged.R;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import transit.api.Agency;

import java.util.regex.Pattern;

public final class AgencyInfoDialogFragment extends BottomSheetDialogFragment {

	/**
	 * Null when the fragment has no arguments; every use below checks for that and then treats
	 * each value as missing.
	 */
	public Agency agency;

	@BindView(R.id.agency_name) public TextView agencyNameView;
	@BindView(R.id.agency_phone) public TextView agencyPhoneView;
	@BindView(R.id.agency_url) public TextView agencyUrlView;
	@BindView(R.id.agency_fare_url) public TextView agencyFareUrlView;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		this.agency = arguments == null ? null : (Agency) arguments.getParcelable("agency");
	}

	@Override public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_agency_info, container, false);
		ButterKnife.bind(this, view);

		agencyNameView.setText(agency == null ? null : agency.getName());

		final String phone = agency == null ? null : agency.getPhone();
		String formattedPhone = null;
		if (phone != null) {
			formattedPhone = phone;
			// Strips parentheses, spaces, slashes and dashes, so "+36 (1) 234-5678" becomes
			// "+3612345678"; the phone click handler applies the same cleanup before dialing.
			String cleanedNumber = Pattern.compile("[() /-]").matcher(phone).replaceAll("");
			String formattedNumber = PhoneNumberUtils.formatNumber(cleanedNumber);
			// The platform formatter's output is used whenever it differs from the cleaned digits;
			// the hand grouping below only runs when it returned them unchanged.
			if (!cleanedNumber.equals(formattedNumber)) {
				formattedPhone = formattedNumber;
			} else if (StringsKt.startsWith(cleanedNumber, "+36", false) && cleanedNumber.length() >= 9) {
				// Group +36 numbers by hand: area code 1 has one digit, the others have two
				StringBuilder builder = new StringBuilder();
				String rest;
				// IntRange is inclusive, so the 0..2 slice gives "+36". For "+3612345678" this
				// branch yields "+36 1 234 5678"; for "+3662123456" the other branch yields "+36
				// 62 123 456". The length of at least 9 keeps substring(7) and substring(8) in
				// range, leaving an empty rest at exactly 9.
				if (cleanedNumber.charAt(3) == '1') {
					builder.append(StringsKt.slice(cleanedNumber, new IntRange(0, 2)));
					builder.append(' ');
					builder.append(StringsKt.slice(cleanedNumber, new IntRange(3, 3)));
					builder.append(' ');
					builder.append(StringsKt.slice(cleanedNumber, new IntRange(4, 6)));
					builder.append(' ');
					rest = cleanedNumber.substring(7);
				} else {
					builder.append(StringsKt.slice(cleanedNumber, new IntRange(0, 2)));
					builder.append(' ');
					builder.append(StringsKt.slice(cleanedNumber, new IntRange(3, 4)));
					builder.append(' ');
					builder.append(StringsKt.slice(cleanedNumber, new IntRange(5, 7)));
					builder.append(' ');
					rest = cleanedNumber.substring(8);
				}
				formattedPhone = builder.append(rest).toString();
			}
		}
		agencyPhoneView.setText(formattedPhone);

		final String url = agency == null ? null : agency.getUrl();
		String displayUrl = null;
		if (url != null) {
			// Drop the scheme and any trailing slashes
			String strippedUrl = StringsKt.replace(StringsKt.replace(url, "http://", "", false), "https://", "", false);
			// The replace calls above remove every occurrence of each scheme, not only a leading
			// one. This starts empty so a value made only of slashes after stripping displays as
			// an empty string.
			CharSequence trimmedUrl = "";
			int length = strippedUrl.length();
			// Walks back from the last character to the first non-slash and keeps everything up to
			// it, so any number of trailing slashes goes in one pass.
			while (--length >= 0) {
				if (strippedUrl.charAt(length) != '/') {
					trimmedUrl = strippedUrl.subSequence(0, length + 1);
					break;
				}
			}
			displayUrl = trimmedUrl.toString();
		}
		agencyUrlView.setText(displayUrl);

		// Visibility is decided from the raw agency values, not the formatted ones, so a row is
		// shown whenever its source is non-blank. The fare URL view gets no text here; only its
		// visibility follows the fare URL.
		final String name = agency == null ? null : agency.getName();
		agencyNameView.setVisibility(name == null || StringsKt.isBlank(name) ? View.GONE : View.VISIBLE);
		final String phoneForVisibility = agency == null ? null : agency.getPhone();
		agencyPhoneView.setVisibility(phoneForVisibility == null || StringsKt.isBlank(phoneForVisibility) ? View.GONE : View.VISIBLE);
		final String urlForVisibility = agency == null ? null : agency.getUrl();
		agencyUrlView.setVisibility(urlForVisibility == null || StringsKt.isBlank(urlForVisibility) ? View.GONE : View.VISIBLE);
		final String fareUrl = agency == null ? null : agency.getFareUrl();
		agencyFareUrlView.setVisibility(fareUrl == null || StringsKt.isBlank(fareUrl) ? View.GONE : View.VISIBLE);

		return view;
	}

	/**
	 * Does nothing for a missing phone or for one that, after the same cleanup as the display
	 * path, PhoneNumberUtils does not accept as a global number. The sheet is dismissed before the
	 * ACTION_VIEW intent starts, and if no app handles the tel: URI a short toast is shown
	 * instead.
	 */
	@OnClick public final void onAgencyPhoneClick() {
		final String phone = agency == null ? null : agency.getPhone();
		if (phone == null) {
			return;
		}
		Pattern nativePattern = Pattern.compile("[() /-]");
		String cleanedNumber = nativePattern.matcher(phone).replaceAll("");

		if (!PhoneNumberUtils.isGlobalPhoneNumber(cleanedNumber)) {
			return;
		}
		final String phoneUri = "tel:" + cleanedNumber;

		dismiss();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phoneUri));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(requireContext(), R.string.no_dialer_apps_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only URLs starting with "http:" or "https:" open; the check is case-sensitive, so "HTTP:"
	 * and other schemes are ignored. The raw agency URL goes to the browser, not the stripped
	 * display form.
	 */
	@OnClick public final void onAgencyUrlClick() {
		final String url = agency == null ? null : agency.getUrl();
		if (url == null) {
			return;
		}
		if (!StringsKt.startsWith(url, "http:", false) && !StringsKt.startsWith(url, "https:", false)) {
			return;
		}

		dismiss();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same flow as the website click, applied to the fare URL, with the same browser toast on
	 * failure.
	 */
	@OnClick public final void onAgencyFareUrlClick() {
		final String url = agency == null ? null : agency.getFareUrl();
		if (url == null) {
			return;
		}
		if (!StringsKt.startsWith(url, "http:", false) && !StringsKt.startsWith(url, "https:", false)) {
			return;
		}

		dismiss();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show();
		}
	}
}
