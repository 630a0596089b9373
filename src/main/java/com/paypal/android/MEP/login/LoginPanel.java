/*
 * Builds a two-tab login form: tab 0 takes an email and password, tab 1 a phone number and PIN.
 * The constructor fills each tab and prefills the email and phone from files in the app's private
 * storage. In light countries it skips the tab icons and never builds tab 1. getUsername and
 * getPassword read whichever pair matches the selected tab, and hideKeyboard dismisses the soft
 * keyboard from any of the four fields.
 */
package com.paypal.android.MEP.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.util.DrawableLoader;
import com.paypal.android.util.FontStyle;
import com.paypal.android.util.Localization;
import com.paypal.android.util.TextViews;
import com.paypal.android.view.TabbedPanel;

import java.io.FileInputStream;

public final class LoginPanel extends TabbedPanel
{

    /**
     * Kept so the getters and hideKeyboard can reach the views after construction; phoneField and
     * pinField stay null when the constructor returns early in light countries.
     */
    private EditText emailField;
    private EditText passwordField;
    private EditText phoneField;
    private EditText pinField;

    /**
     * Builds the two tab layouts in order; the early return after creating the second layout
     * leaves tab 1 without content in light countries.
     */
    public LoginPanel(Context context, int id, Drawable drawable)
    {
        super(id, context, drawable);
        if(!PayPal.getInstance().isLightCountry())
        {
            // Each pair is an offset and length into the shared data blob; a failed load gives a
            // null drawable.
            Drawable drawable1 = DrawableLoader.loadDrawable(43506, 826);
            setTabIcon(drawable1, 0);
            drawable1 = DrawableLoader.loadDrawable(160105, 1110);
            setSelectedTabIcon(drawable1, 0);
            drawable1 = DrawableLoader.loadDrawable(117992, 740);
            setTabIcon(drawable1, 1);
            drawable1 = DrawableLoader.loadDrawable(59491, 952);
            setSelectedTabIcon(drawable1, 1);
        }
        LinearLayout linearlayout;
        TextView textview;
        LinearLayout linearlayout1;
        TextView textview1;
        linearlayout = new LinearLayout(context);
        // Full-width, content-height vertical column holding the label and the two fields.
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        linearlayout.setOrientation(1);
        textview = TextViews.createTextView(FontStyle.HELVETICA_16_BOLD, context);
        // The label is the localized string with a colon appended.
        textview.setText((new StringBuilder(String.valueOf(Localization.getString("ANDROID_login_with_email_and_password")))).append(":").toString());
        linearlayout.addView(textview);
        emailField = new EditText(context);
        emailField.setInputType(32);
        emailField.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        emailField.setHint(Localization.getString("ANDROID_EmailField"));
        emailField.setSingleLine(true);
        // Distinct fixed ids 9001 to 9004 tell the four fields apart in the view hierarchy.
        emailField.setId(9001);
        // Prefill with the last saved login email, if any
        try
        {
            // Throws if the file has never been written, which the empty catch below turns into an
            // empty field.
            FileInputStream fileinputstream = getContext().openFileInput("save_login_email");
            byte[] bytes = new byte[fileinputstream.available()];
            fileinputstream.read(bytes);
            fileinputstream.close();
            // The whole file content becomes the field text, decoded with the platform default
            // charset.
            String savedEmail = new String(bytes);
            emailField.setText(savedEmail.toCharArray(), 0, savedEmail.length());
        }
        catch(Exception exception) { }
        linearlayout.addView(emailField);
        passwordField = new EditText(context);
        passwordField.setInputType(128);
        passwordField.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        passwordField.setHint(Localization.getString("ANDROID_PasswordField"));
        passwordField.setSingleLine(true);
        passwordField.setId(9002);
        // Masks the typed characters; the pin field uses the same transformation.
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        linearlayout.addView(passwordField);
        // Tab 0 content is set before the light-country check, so it always exists.
        setTabContent(0, linearlayout);
        linearlayout1 = new LinearLayout(context);
        linearlayout1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        linearlayout1.setOrientation(1);
        // Light countries stop here, with no phone tab content and the phone and pin fields left
        // null.
        if(PayPal.getInstance().isLightCountry())
            return;
        textview1 = TextViews.createTextView(FontStyle.HELVETICA_16_BOLD, context);
        textview1.setText((new StringBuilder(String.valueOf(Localization.getString("ANDROID_log_in_with_phone_and_pin")))).append(":").toString());
        linearlayout1.addView(textview1);
        phoneField = new EditText(context);
        phoneField.setInputType(3);
        phoneField.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        phoneField.setHint(Localization.getString("ANDROID_PhoneField"));
        phoneField.setSingleLine(true);
        phoneField.setId(9003);
        // Prefill with the last saved login phone number, if any
        try
        {
            // Same prefill pattern as the email field: a missing file leaves the phone field
            // empty.
            FileInputStream fileinputstream = getContext().openFileInput("save_login_phone");
            byte[] bytes = new byte[fileinputstream.available()];
            fileinputstream.read(bytes);
            fileinputstream.close();
            String savedPhone = new String(bytes);
            phoneField.setText(savedPhone.toCharArray(), 0, savedPhone.length());
        }
        catch(Exception exception) { }
        linearlayout1.addView(phoneField);
        pinField = new EditText(context);
        pinField.setInputType(3);
        pinField.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        pinField.setHint(Localization.getString("ANDROID_PINField"));
        pinField.setSingleLine(true);
        pinField.setId(9004);
        pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        linearlayout1.addView(pinField);
        setTabContent(1, linearlayout1);
    }

    /**
     * Returns the email text when tab 0 is selected and the phone text for any other tab index.
     */
    public final String getUsername()
    {
        if(getSelectedTab() == 0)
            return emailField.getText().toString();
        else
            return phoneField.getText().toString();
    }

    /**
     * Mirrors getUsername, password for tab 0 and PIN otherwise, so both values always come from
     * the same tab.
     */
    public final String getPassword()
    {
        if(getSelectedTab() == 0)
            return passwordField.getText().toString();
        else
            return pinField.getText().toString();
    }

    /**
     * Direct access to the field views; the phone and pin getters return null in light countries.
     */
    public final EditText getEmailField()
    {
        return emailField;
    }

    public final EditText getPasswordField()
    {
        return passwordField;
    }

    public final EditText getPhoneField()
    {
        return phoneField;
    }

    public final EditText getPinField()
    {
        return pinField;
    }

    /**
     * Asks the input method manager to hide the keyboard for each field's window. Each call has
     * its own try, so an exception on one field, such as a null phone field in light countries,
     * does not skip the rest.
     */
    public final void hideKeyboard()
    {
        try
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)PayPalActivity.getInstance().getSystemService("input_method");
            IBinder ibinder = emailField.getWindowToken();
            inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
        }
        catch(Exception exception) { }
        try
        {
            InputMethodManager inputmethodmanager1 = (InputMethodManager)PayPalActivity.getInstance().getSystemService("input_method");
            IBinder ibinder1 = passwordField.getWindowToken();
            inputmethodmanager1.hideSoftInputFromWindow(ibinder1, 0);
        }
        catch(Exception exception1) { }
        try
        {
            InputMethodManager inputmethodmanager2 = (InputMethodManager)PayPalActivity.getInstance().getSystemService("input_method");
            IBinder ibinder2 = phoneField.getWindowToken();
            inputmethodmanager2.hideSoftInputFromWindow(ibinder2, 0);
        }
        catch(Exception exception2) { }
        try
        {
            InputMethodManager inputmethodmanager3 = (InputMethodManager)PayPalActivity.getInstance().getSystemService("input_method");
            IBinder ibinder3 = pinField.getWindowToken();
            inputmethodmanager3.hideSoftInputFromWindow(ibinder3, 0);
        }
        catch(Exception exception3) { }
    }
}
