/*
 * A card view that inflates a buyer-protection layout and turns marked-up text in its message into
 * a tappable link in the primary colour. The constructor styles the card, then reads the message
 * TextView; if the whole text fits the before, a-tag, after pattern, the tags are stripped and the
 * linked part gets a click span and a colour span. setOnClickDetailsAction later sets the action
 * on that same shared span, so it can be called any time after construction. Child views are
 * fetched through findCachedView, which remembers each lookup by id.
 */
package ch.ricardo.util.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.common.ui.view.extensions.ViewExtensions;
import app.common.util.text.spans.CustomClickableSpan;

import com.qxl.Client.R;

import java.util.HashMap;
import java.util.Objects;

import kotlin.text.Regex;

import y0.m;
import y0.s.b.n;
import y0.y.f_2;

public final class BuyerProtectionView extends CardView {
    // Splits the message into the text before, inside and after the <a>...</a> link.
    public static final Regex LINK_REGEX = new Regex("^(.*)<a>(.*)</a>(.*)$");

    /**
     * This map is created lazily, on the first findCachedView call, and links view ids to the
     * views found for them.
     */
    public HashMap viewCache;
    /**
     * A single span instance is shared: the constructor attaches it to the text, and
     * setOnClickDetailsAction sets its action. Replacing this field after construction would leave
     * the text holding the old span.
     */
    public CustomClickableSpan clickableSpan = new CustomClickableSpan();

    public BuyerProtectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        n.f(context, "context");
        // Inflates the card layout into this view, which must happen before R.id.message can be
        // found below.
        FrameLayout.inflate(context, R.layout.view_buyer_protection_card, this);
        setUseCompatPadding(true);
        setPreventCornerOverlap(true);
        setRadius(ViewExtensions.dpToPxFloat(16, context));
        setElevation(ViewExtensions.dpToPxFloat(4, context));
        // Uses the same 16 dp of inner padding on every side.
        int padding = ViewExtensions.dpToPx(16, context);
        setContentPadding(padding, padding, padding, padding);
        Regex regex = LINK_REGEX;
        TextView textView = (TextView) findCachedView(R.id.message);
        n.b(textView, "message");
        CharSequence text = textView.getText();
        n.b(text, "message.text");
        // matchEntire returns null when the text lacks the a-tag markup, and then the inflated
        // text is left unchanged with no link. Because . does not match line breaks here, a
        // message that spans several lines also fails to match.
        f_2 matchEntire = regex.matchEntire(text);
        if (matchEntire != null) {
            String str = (String) matchEntire.a().get(1);
            String str2 = (String) matchEntire.a().get(2);
            // For example, See <a>details</a> here gives the groups See , details and here, with
            // their spaces, so the plain text is See details here.
            String plainText = str + str2 + ((String) matchEntire.a().get(3));
            SpannableString spannableString = new SpannableString(plainText);
            // The link covers the half-open range from the length of the before part to the end of
            // the link part; in the example that is 4 to 11, exactly the word details.
            int length = str.length();
            int length2 = str2.length() + length;
            // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
            // does not extend the span.
            spannableString.setSpan(clickableSpan, length, length2, 33);
            Context context2 = getContext();
            n.b(context2, "context");
            spannableString.setSpan(new ForegroundColorSpan(ViewExtensions.resolveColorAttr(context2, R.attr.colorPrimary)), length, length2, 33);
            TextView textView2 = (TextView) findCachedView(R.id.message);
            n.b(textView2, "message");
            textView2.setText(spannableString);
            TextView textView3 = (TextView) findCachedView(R.id.message);
            n.b(textView3, "message");
            // Without a LinkMovementMethod, the TextView would not pass taps on to the clickable
            // span.
            textView3.setMovementMethod(new LinkMovementMethod());
        }
    }

    /**
     * Stores the action on the shared span, which affects the link already built in the
     * constructor; a later call replaces the earlier action.
     */
    public final void setOnClickDetailsAction(y0.s.a.a_2<m> action) {
        n.f(action, "action");
        CustomClickableSpan customClickableSpan = this.clickableSpan;
        Objects.requireNonNull(customClickableSpan);
        n.f(action, "<set-?>");
        customClickableSpan.clickAction = action;
    }

    /**
     * Calls findViewById only on the first request for each id and serves repeat requests from the
     * map. A null result is stored too, but because it reads back as null, the next request looks
     * it up again.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }
}
