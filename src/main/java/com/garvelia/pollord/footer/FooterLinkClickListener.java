/*
 * Maps a click on the FAQ, terms or privacy button to a fixed web address. It opens that address
 * with an ACTION_VIEW intent through the owning FooterLinks' context.
 */
package com.garvelia.pollord.footer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pollord.app.R;

class FooterLinkClickListener implements View.OnClickListener {

    final FooterLinks footerLinks;

    FooterLinkClickListener(final FooterLinks footerLinks) {
        this.footerLinks = footerLinks;
    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        Intent intent = null;
        String link = null;
        if (buttonId == R.id.faqBtn) {
            link = "https://app.example/faq";
        } else if (buttonId == R.id.termsBtn) {
            link = "https://app.example/terms";
        } else if (buttonId == R.id.privacyBtn) {
            link = "https://app.example/privacy";
        }

        // A view with any other id leaves link null, so the click starts nothing. The context read
        // here is the one stored by FooterLinks.bindLinks.
        if (link != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            footerLinks.context.startActivity(intent);
        }
    }

}
