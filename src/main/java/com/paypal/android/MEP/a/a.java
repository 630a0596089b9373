/*
 * Payment review screen built from loginContainer, a review panel and a hidden processing panel.
 * The review panel holds the fee, funding and shipping detail sections, a Pay or Donate button and
 * a Cancel button. The state drives the views: a() shows the processing panel while sending, and
 * shows the review panel in the normal and error states, with the alert filled in after an error.
 * Pressing pay enters the sending state and starts the request; the error callback moves to the
 * error state. When one field reports action 1, a(0) is called on every other field.
 */
package com.paypal.android.MEP.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.b.a$b;
import com.paypal.android.a.i$a;
import com.paypal.android.c.f$a;
import com.paypal.android.c.h;
import com.paypal.android.c.h$a;
import com.paypal.android.c.i;

import java.util.Hashtable;

public final class a extends i implements View.OnClickListener, a$b, com.paypal.android.b.a$b, f$a {

    /**
     * Top component added to loginContainer, with this registered as its listener; a() calls
     * b(false) on it while sending and b(true) otherwise.
     */
    private com.paypal.android.MEP.b.b d;
    /**
     * Placed in the processing panel; a() calls its a() on entering the sending state and its b()
     * in the normal and error states.
     */
    private com.paypal.android.c.e processingIndicator;
    /**
     * Review panel holding the detail sections and buttons; shown in the normal and error states.
     */
    private LinearLayout reviewPanel;
    /**
     * Processing panel, hidden until the sending state.
     */
    private RelativeLayout processingPanel;
    /**
     * Shipping section. It is always built but only added to the review panel when shipping is
     * enabled, so the null checks elsewhere never skip it once a(Context) has run.
     */
    private com.paypal.android.MEP.b.a shippingSection;
    /**
     * Fees section, always built but only added to the review panel when fees are to be shown.
     */
    private com.paypal.android.MEP.b.a feesSection;
    private com.paypal.android.MEP.b.a fundingSection;
    /**
     * Pay or Donate button; a click on it starts the sending path in onClick.
     */
    private com.paypal.android.c.a payButton;
    private com.paypal.android.c.a cancelButton;
    /**
     * Alert view, hidden until the error state, when it shows the error text.
     */
    private h alertView;
    /**
     * Current screen state, read by a() and by the callbacks that only act while sending.
     */
    private a$a state;
    /**
     * Last error text, stored only while a payment is being sent.
     */
    private String errorText;

    private TextView processingMessage = null;
    public static Hashtable a_4 = null;

    public a(Context context) {
        super(context);
    }

    /**
     * Every state change after setup goes through here, so e.b() runs after each one; within this
     * class, a() is where the new state is applied to the views.
     */
    private void setState(a$a state) {
        this.state = state;
        e.b();
    }

    /**
     * Calls c() on each detail section, then toggles d and the panels by the state.
     */
    @Override
    public final void a() {
        if (fundingSection != null) {
            fundingSection.c();
        }
        if (feesSection != null) {
            feesSection.c();
        }
        if (shippingSection != null) {
            shippingSection.c();
        }
        if (state == a$a.STATE_SENDING_PAYMENT) {
            d.b(false);
            reviewPanel.setVisibility(View.GONE);
            processingPanel.setVisibility(View.VISIBLE);
            processingIndicator.a();
        } else {
            if ((state == a$a.STATE_NORMAL) || (state == a$a.STATE_ERROR)) {
                d.b(true);
                processingIndicator.b();
                processingPanel.setVisibility(View.GONE);
                reviewPanel.setVisibility(View.VISIBLE);
                if (state == a$a.STATE_ERROR) {
                    alertView.a(errorText);
                    alertView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void a(int command, Object value) {
        // Results are ignored unless a payment is being sent, so one that arrives after a cancel
        // or an error is dropped; the value must be a String or the cast throws.
        if (state == a$a.STATE_SENDING_PAYMENT) {
            g.a_4 = (String) value;
            e.b(3);
        }
    }

    @Override
    public final void a(Context context) {
        PayPal pal = PayPal.getInstance();
        super.a(context);
        // The state is set directly instead of through the private setter, so e.b() is not called
        // while the views are still being built.
        state = a$a.STATE_NORMAL;
        LinearLayout loginContainer = com.paypal.android.a.c.a(context, -1, -2);
        loginContainer.setOrientation(LinearLayout.VERTICAL);
        loginContainer.setPadding(5, 5, 5, 15);
        loginContainer.addView(com.paypal.android.a.i.b(i$a.HELVETICA_16_BOLD, context));
        d = new com.paypal.android.MEP.b.b(context, true, false);
        d.a((f$a) this);
        loginContainer.addView(d);
        addView(loginContainer);
        reviewPanel = new LinearLayout(context);
        reviewPanel.setOrientation(LinearLayout.VERTICAL);
        reviewPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        reviewPanel.setPadding(5, 5, 5, 5);
        reviewPanel.setBackgroundDrawable(com.paypal.android.a.c.a());
        com.paypal.android.c.g label = new com.paypal.android.c.g(com.paypal.android.a.e.a("ANDROID_Review"), context);
        reviewPanel.addView(label);
        LinearLayout alertContainer = com.paypal.android.a.c.a(context, -1, -2);
        alertContainer.setOrientation(LinearLayout.VERTICAL);
        alertContainer.setPadding(5, 10, 5, 10);
        alertView = new h(context);
        alertView.a(h$a.YELLOW_ALERT);
        alertView.a("This page is currently being used to test components.");
        alertView.setPadding(0, 5, 0, 5);
        alertView.setVisibility(View.GONE);
        alertContainer.addView(alertView);
        reviewPanel.addView(alertContainer);
        feesSection = new com.paypal.android.MEP.b.a(context, com.paypal.android.MEP.b.a$a.PAYMENT_DETAILS_FEES, this);
        // Each detail section is registered with this both as f$a and as a$b, so it reaches both
        // the field-action handler and the focus-chaining handler.
        feesSection.a((f$a) this);
        feesSection.setPadding(0, 5, 0, 5);
        feesSection.a((a$b) this);
        if (PayPal.getInstance().shouldShowFees()) {
            reviewPanel.addView(feesSection);
        }
        fundingSection = new com.paypal.android.MEP.b.a(context, com.paypal.android.MEP.b.a$a.PAYMENT_DETAILS_FUNDING, this);
        fundingSection.a((f$a) this);
        fundingSection.setPadding(0, 5, 0, 5);
        fundingSection.a((a$b) this);
        reviewPanel.addView(fundingSection);
        shippingSection = new com.paypal.android.MEP.b.a(context, com.paypal.android.MEP.b.a$a.PAYMENT_DETAILS_SHIPPING, this);
        shippingSection.a((f$a) this);
        shippingSection.setPadding(0, 5, 0, 5);
        shippingSection.a((a$b) this);
        if (pal.get_shippingEnabled()) {
            reviewPanel.addView(shippingSection);
        }
        LinearLayout reviewRow = com.paypal.android.a.c.a(context, -1, -2);
        reviewRow.setOrientation(LinearLayout.VERTICAL);
        reviewRow.setGravity(Gravity.CENTER_HORIZONTAL);
        payButton = new com.paypal.android.c.a(context);
        // Payment type 3 labels the button Donate; any other type labels it Pay.
        if (pal.get_paymentType() == 3) {
            payButton.setText(com.paypal.android.a.e.a("ANDROID_Donate"));
        } else {
            payButton.setText(com.paypal.android.a.e.a("ANDROID_Pay"));
        }
        payButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5F));
        payButton.setGravity(Gravity.CENTER);
        payButton.a(0, com.paypal.android.a.b.a(20570, 827));
        payButton.a(1, com.paypal.android.a.b.a(58616, 875));
        payButton.setTextColor(Color.BLACK);
        payButton.setOnClickListener(this);
        LinearLayout payRow = com.paypal.android.a.c.a(context, -1, -2);
        payRow.setOrientation(LinearLayout.VERTICAL);
        payRow.setGravity(Gravity.CENTER_HORIZONTAL);
        payRow.addView(payButton);
        payRow.setPadding(0, 15, 0, 15);
        reviewRow.addView(payRow);
        cancelButton = new com.paypal.android.c.a(context);
        cancelButton.setText(com.paypal.android.a.e.a("ANDROID_Cancel"));
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5F));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.a(0, com.paypal.android.a.b.a(105760, 789));
        cancelButton.a(1, com.paypal.android.a.b.a(28289, 833));
        cancelButton.setTextColor(Color.BLACK);
        cancelButton.setOnClickListener(this);
        reviewRow.addView(cancelButton);
        reviewPanel.addView(reviewRow);
        addView(reviewPanel);
        processingPanel = new RelativeLayout(context);
        processingPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        processingPanel.setBackgroundDrawable(com.paypal.android.a.c.a());
        LinearLayout processingRow = com.paypal.android.a.c.a(context, -1, -2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(processingRow.getLayoutParams());
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        processingRow.setLayoutParams(lp);
        processingRow.setOrientation(LinearLayout.VERTICAL);
        processingRow.setGravity(Gravity.CENTER_HORIZONTAL);
        processingIndicator = new com.paypal.android.c.e(context);
        processingMessage = com.paypal.android.a.i.a(i$a.HELVETICA_16_NORMAL, context);
        processingMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        processingMessage.setTextColor(-13408615);
        processingMessage.setText(com.paypal.android.a.e.a("ANDROID_processing_transaction_message"));
        processingRow.addView(processingIndicator);
        processingRow.addView(processingMessage);
        processingPanel.addView(processingRow);
        // Hidden at first; only the sending state in a() makes it visible.
        processingPanel.setVisibility(View.GONE);
        addView(processingPanel);
    }

    @Override
    public final void a(com.paypal.android.MEP.b.a view, int nextFocusDownId) {
        // Focus chains upward across sections: the id reported by funding becomes shipping's
        // next-focus-up, fees sets funding's, and shipping sets the pay button's.
        switch (view.b()) {
            case PAYMENT_DETAILS_FUNDING:

                if (shippingSection != null) {
                    shippingSection.setNextFocusUpId(nextFocusDownId);
                }
                break;
            case PAYMENT_DETAILS_FEES:

                if (fundingSection != null) {
                    fundingSection.setNextFocusUpId(nextFocusDownId);
                }
                break;
            case PAYMENT_DETAILS_SHIPPING:

                if (payButton != null) {
                    payButton.setNextFocusUpId(nextFocusDownId);
                }
                break;
        }
    }

    @Override
    public final void a(com.paypal.android.c.f field, int action) {
        // Only action 1 has an effect: a(0) is called on d and every detail section except the one
        // that reported, which is matched by identity.
        if (action == 1) {
            if ((d != null) && (field != d)) {
                d.a(0);
            }
            if ((fundingSection != null) && (field != fundingSection)) {
                fundingSection.a(0);
            }
            if ((feesSection != null) && (field != feesSection)) {
                feesSection.a(0);
            }
            if ((shippingSection != null) && (field != shippingSection)) {
                shippingSection.a(0);
            }
        }
    }

    @Override
    public final void a(String error) {
        // The error text is stored before the state change so that a() can put it in the alert.
        if (state == a$a.STATE_SENDING_PAYMENT) {
            errorText = error;
            setState(a$a.STATE_ERROR);
        }
    }

    @Override
    public final void a(String key, Object value) {
    }

    @Override
    public final void b() {
    }

    /**
     * Calls a(0) on d and every detail section, the same call the field-action handler makes on
     * all but the reporting field.
     */
    public final void c() {
        if (d != null) {
            d.a(0);
        }
        if (fundingSection != null) {
            fundingSection.a(0);
        }
        if (feesSection != null) {
            feesSection.a(0);
        }
        if (shippingSection != null) {
            shippingSection.a(0);
        }
    }

    @Override
    public final void d() {
        // The screen is registered as "delegate" with the shared network handler before a(4) is
        // issued.
        PayPalActivity._networkHandler.a("delegate", this);
        PayPalActivity._networkHandler.a(4);
    }

    @Override
    public final void onClick(View view) {
        if (cancelButton == view) {
            // Cancel goes straight to the activity's paymentCanceled and leaves the state as it
            // is.
            PayPalActivity.getInstance().paymentCanceled();
        } else {
            if (payButton == view) {
                // The state becomes sending before any request, so the result and error callbacks,
                // which require that state, accept what comes back.
                setState(a$a.STATE_SENDING_PAYMENT);
                if (PayPal.getInstance().get_server() == 2) {
                    // With server 2 no request goes out: since the state is already sending, this
                    // call stores the fixed value in g.a_4 and calls e.b(3) at once.
                    a(4, "10088342");
                } else {
                    com.paypal.android.b.a.a().a(this);
                }
            // Views inside the detail sections are recognised by their id prefix
            } else if ((view.getId() & 2130706432) == 2130706432) {
                // The masks are tested in order and only the first match acts, so an id that
                // satisfies more than one mask reaches only the earliest branch.
                fundingSection.a(0);
            } else if ((view.getId() & 2113929216) == 2113929216) {
                feesSection.a(0);
            } else if ((view.getId() & 2097152000) == 2097152000) {
                shippingSection.a(0);
            }
        }
    }
}
