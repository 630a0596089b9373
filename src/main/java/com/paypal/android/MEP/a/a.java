/*
 * Payment review screen built from loginContainer, a review panel k, and a hidden processing panel
 * l. Panel k holds the fee, funding and shipping detail sections, a Pay or Donate button and a
 * Cancel button. The state in b_4 drives the views: a() shows l while sending, and shows k in the
 * normal and error states, with the alert filled in after an error. Pressing pay enters the
 * sending state and starts the request; the error callback moves to the error state. When one
 * field reports action 1, a(0) is called on every other field.
 */
package com.paypal.android.MEP.a;

import android.content.Context;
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
     * Placed in the processing panel; a() calls n.a() on entering the sending state and n.b() in
     * the normal and error states.
     */
    private com.paypal.android.c.e n;
    /**
     * Review panel holding the detail sections and buttons; shown in the normal and error states.
     */
    private LinearLayout k;
    /**
     * Processing panel, hidden until the sending state.
     */
    private RelativeLayout l;
    /**
     * Shipping section. It is always built but only added to k when shipping is enabled, so the
     * null checks elsewhere never skip it once a(Context) has run.
     */
    private com.paypal.android.MEP.b.a h_2;
    /**
     * Fees section, always built but only added to k when fees are to be shown.
     */
    private com.paypal.android.MEP.b.a g_2;
    private com.paypal.android.MEP.b.a f;
    /**
     * Pay or Donate button; a click on it starts the sending path in onClick.
     */
    private com.paypal.android.c.a e_2;
    private com.paypal.android.c.a c_2;
    /**
     * Alert view, hidden until the error state, when it shows the text in j.
     */
    private h i_2;
    /**
     * Current screen state, read by a() and by the callbacks that only act while sending.
     */
    private a$a b_4;
    /**
     * Last error text, stored only while a payment is being sent.
     */
    private String j;

    private TextView m = null;
    public static Hashtable a_4 = null;

    public a(Context context) {
        super(context);
    }

    /**
     * Every state change after setup goes through here, so e.b() runs after each one; within this
     * class, a() is where the new state is applied to the views.
     */
    private void a(a$a b_4) {
        this.b_4 = b_4;
        e.b();
    }

    /**
     * Calls c() on each detail section, then toggles d and the panels by b_4; 8 is View.GONE and 0
     * is View.VISIBLE.
     */
    @Override
    public final void a() {
        if (f != null) {
            f.c();
        }
        if (g_2 != null) {
            g_2.c();
        }
        if (h_2 != null) {
            h_2.c();
        }
        if (b_4 == a$a.STATE_SENDING_PAYMENT) {
            d.b(false);
            k.setVisibility(8);
            l.setVisibility(0);
            n.a();
        } else {
            if ((b_4 == a$a.STATE_NORMAL) || (b_4 == a$a.STATE_ERROR)) {
                d.b(true);
                n.b();
                l.setVisibility(8);
                k.setVisibility(0);
                if (b_4 == a$a.STATE_ERROR) {
                    i_2.a(j);
                    i_2.setVisibility(0);
                }
            }
        }
    }

    @Override
    public final void a(int command, Object value) {
        // Results are ignored unless a payment is being sent, so one that arrives after a cancel
        // or an error is dropped; the value must be a String or the cast throws.
        if (b_4 == a$a.STATE_SENDING_PAYMENT) {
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
        b_4 = a$a.STATE_NORMAL;
        LinearLayout loginContainer = com.paypal.android.a.c.a(context, -1, -2);
        loginContainer.setOrientation(1);
        loginContainer.setPadding(5, 5, 5, 15);
        loginContainer.addView(com.paypal.android.a.i.b(i$a.HELVETICA_16_BOLD, context));
        d = new com.paypal.android.MEP.b.b(context, true, false);
        d.a((f$a) this);
        loginContainer.addView(d);
        addView(loginContainer);
        k = new LinearLayout(context);
        k.setOrientation(1);
        k.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        k.setPadding(5, 5, 5, 5);
        k.setBackgroundDrawable(com.paypal.android.a.c.a());
        com.paypal.android.c.g label = new com.paypal.android.c.g(com.paypal.android.a.e.a("ANDROID_Review"), context);
        k.addView(label);
        LinearLayout alertContainer = com.paypal.android.a.c.a(context, -1, -2);
        alertContainer.setOrientation(1);
        alertContainer.setPadding(5, 10, 5, 10);
        i_2 = new h(context);
        i_2.a(h$a.YELLOW_ALERT);
        i_2.a("This page is currently being used to test components.");
        i_2.setPadding(0, 5, 0, 5);
        i_2.setVisibility(8);
        alertContainer.addView(i_2);
        k.addView(alertContainer);
        g_2 = new com.paypal.android.MEP.b.a(context, com.paypal.android.MEP.b.a$a.PAYMENT_DETAILS_FEES, this);
        // Each detail section is registered with this both as f$a and as a$b, so it reaches both
        // the field-action handler and the focus-chaining handler.
        g_2.a((f$a) this);
        g_2.setPadding(0, 5, 0, 5);
        g_2.a((a$b) this);
        if (PayPal.getInstance().shouldShowFees()) {
            k.addView(g_2);
        }
        f = new com.paypal.android.MEP.b.a(context, com.paypal.android.MEP.b.a$a.PAYMENT_DETAILS_FUNDING, this);
        f.a((f$a) this);
        f.setPadding(0, 5, 0, 5);
        f.a((a$b) this);
        k.addView(f);
        h_2 = new com.paypal.android.MEP.b.a(context, com.paypal.android.MEP.b.a$a.PAYMENT_DETAILS_SHIPPING, this);
        h_2.a((f$a) this);
        h_2.setPadding(0, 5, 0, 5);
        h_2.a((a$b) this);
        if (pal.get_shippingEnabled()) {
            k.addView(h_2);
        }
        LinearLayout reviewRow = com.paypal.android.a.c.a(context, -1, -2);
        reviewRow.setOrientation(1);
        reviewRow.setGravity(1);
        e_2 = new com.paypal.android.c.a(context);
        // Payment type 3 labels the button Donate; any other type labels it Pay.
        if (pal.get_paymentType() == 3) {
            e_2.setText(com.paypal.android.a.e.a("ANDROID_Donate"));
        } else {
            e_2.setText(com.paypal.android.a.e.a("ANDROID_Pay"));
        }
        e_2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 0.5F));
        // Gravity 17 centres the label both ways; gravity 1, used on the rows, centres them
        // horizontally only.
        e_2.setGravity(17);
        e_2.a(0, com.paypal.android.a.b.a(20570, 827));
        e_2.a(1, com.paypal.android.a.b.a(58616, 875));
        e_2.setTextColor(-16777216);
        e_2.setOnClickListener(this);
        LinearLayout payRow = com.paypal.android.a.c.a(context, -1, -2);
        payRow.setOrientation(1);
        payRow.setGravity(1);
        payRow.addView(e_2);
        payRow.setPadding(0, 15, 0, 15);
        reviewRow.addView(payRow);
        c_2 = new com.paypal.android.c.a(context);
        c_2.setText(com.paypal.android.a.e.a("ANDROID_Cancel"));
        c_2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 0.5F));
        c_2.setGravity(17);
        c_2.a(0, com.paypal.android.a.b.a(105760, 789));
        c_2.a(1, com.paypal.android.a.b.a(28289, 833));
        c_2.setTextColor(-16777216);
        c_2.setOnClickListener(this);
        reviewRow.addView(c_2);
        k.addView(reviewRow);
        addView(k);
        l = new RelativeLayout(context);
        l.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        l.setBackgroundDrawable(com.paypal.android.a.c.a());
        LinearLayout processingRow = com.paypal.android.a.c.a(context, -1, -2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(processingRow.getLayoutParams());
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        processingRow.setLayoutParams(lp);
        processingRow.setOrientation(1);
        processingRow.setGravity(1);
        n = new com.paypal.android.c.e(context);
        m = com.paypal.android.a.i.a(i$a.HELVETICA_16_NORMAL, context);
        m.setGravity(1);
        m.setTextColor(-13408615);
        m.setText(com.paypal.android.a.e.a("ANDROID_processing_transaction_message"));
        processingRow.addView(n);
        processingRow.addView(m);
        l.addView(processingRow);
        // Hidden at first; only the sending state in a() makes it visible.
        l.setVisibility(8);
        addView(l);
    }

    @Override
    public final void a(com.paypal.android.MEP.b.a view, int nextFocusDownId) {
        // Focus chains upward across sections: the id reported by funding becomes shipping's
        // next-focus-up, fees sets funding's, and shipping sets the pay button's.
        switch (view.b()) {
            case PAYMENT_DETAILS_FUNDING:

                if (h_2 != null) {
                    h_2.setNextFocusUpId(nextFocusDownId);
                }
                break;
            case PAYMENT_DETAILS_FEES:

                if (f != null) {
                    f.setNextFocusUpId(nextFocusDownId);
                }
                break;
            case PAYMENT_DETAILS_SHIPPING:

                if (e_2 != null) {
                    e_2.setNextFocusUpId(nextFocusDownId);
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
            if ((f != null) && (field != f)) {
                f.a(0);
            }
            if ((g_2 != null) && (field != g_2)) {
                g_2.a(0);
            }
            if ((h_2 != null) && (field != h_2)) {
                h_2.a(0);
            }
        }
    }

    @Override
    public final void a(String error) {
        // The error text is stored before the state change so that a() can put it in the alert.
        if (b_4 == a$a.STATE_SENDING_PAYMENT) {
            j = error;
            a(a$a.STATE_ERROR);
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
        if (f != null) {
            f.a(0);
        }
        if (g_2 != null) {
            g_2.a(0);
        }
        if (h_2 != null) {
            h_2.a(0);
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
        if (c_2 == view) {
            // Cancel goes straight to the activity's paymentCanceled and leaves the state as it
            // is.
            PayPalActivity.getInstance().paymentCanceled();
        } else {
            if (e_2 == view) {
                // The state becomes sending before any request, so the result and error callbacks,
                // which require that state, accept what comes back.
                a(a$a.STATE_SENDING_PAYMENT);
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
                f.a(0);
            } else if ((view.getId() & 2113929216) == 2113929216) {
                g_2.a(0);
            } else if ((view.getId() & 2097152000) == 2097152000) {
                h_2.a(0);
            }
        }
    }
}
