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
import android.text.InputType;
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
            Drawable tabIcon = DrawableLoader.loadDrawable(43506, 826);
            setTabIcon(tabIcon, 0);
            tabIcon = DrawableLoader.loadDrawable(160105, 1110);
            setSelectedTabIcon(tabIcon, 0);
            tabIcon = DrawableLoader.loadDrawable(117992, 740);
            setTabIcon(tabIcon, 1);
            tabIcon = DrawableLoader.loadDrawable(59491, 952);
            setSelectedTabIcon(tabIcon, 1);
        }
        LinearLayout emailTab;
        TextView emailLabel;
        LinearLayout phoneTab;
        TextView phoneLabel;
        emailTab = new LinearLayout(context);
        // Full-width, content-height vertical column holding the label and the two fields.
        emailTab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        emailTab.setOrientation(LinearLayout.VERTICAL);
        emailLabel = TextViews.createTextView(FontStyle.HELVETICA_16_BOLD, context);
        // The label is the localized string with a colon appended.
        emailLabel.setText(Localization.getString("ANDROID_login_with_email_and_password") + ":");
        emailTab.addView(emailLabel);
        emailField = new EditText(context);
        emailField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
        emailTab.addView(emailField);
        passwordField = new EditText(context);
        passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        passwordField.setHint(Localization.getString("ANDROID_PasswordField"));
        passwordField.setSingleLine(true);
        passwordField.setId(9002);
        // Masks the typed characters; the pin field uses the same transformation.
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        emailTab.addView(passwordField);
        // Tab 0 content is set before the light-country check, so it always exists.
        setTabContent(0, emailTab);
        phoneTab = new LinearLayout(context);
        phoneTab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        phoneTab.setOrientation(LinearLayout.VERTICAL);
        // Light countries stop here, with no phone tab content and the phone and pin fields left
        // null.
        if(PayPal.getInstance().isLightCountry())
            return;
        phoneLabel = TextViews.createTextView(FontStyle.HELVETICA_16_BOLD, context);
        phoneLabel.setText(Localization.getString("ANDROID_log_in_with_phone_and_pin") + ":");
        phoneTab.addView(phoneLabel);
        phoneField = new EditText(context);
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneField.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
        phoneTab.addView(phoneField);
        pinField = new EditText(context);
        pinField.setInputType(InputType.TYPE_CLASS_PHONE);
        pinField.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        pinField.setHint(Localization.getString("ANDROID_PINField"));
        pinField.setSingleLine(true);
        pinField.setId(9004);
        pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        phoneTab.addView(pinField);
        setTabContent(1, phoneTab);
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
            InputMethodManager inputMethodManager = (InputMethodManager)PayPalActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        }
        catch(Exception exception) { }
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager)PayPalActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
        }
        catch(Exception exception) { }
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager)PayPalActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(phoneField.getWindowToken(), 0);
        }
        catch(Exception exception) { }
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager)PayPalActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(pinField.getWindowToken(), 0);
        }
        catch(Exception exception) { }
    }
}
