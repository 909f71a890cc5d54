/*
 * Wires the three footer buttons of a screen to one shared FooterLinkClickListener, which opens
 * their web pages. bindLinks must run before any click, because it stores the context the listener
 * uses to start the viewing activity.
 */
package com.garvelia.pollord.footer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pollord.app.R;

public class FooterLinks {

    Context context;

    private View.OnClickListener linkClickListener = new FooterLinkClickListener(this);

    public FooterLinks() {}
		
	/**
	 * fragmentContent must contain faqBtn, termsBtn and privacyBtn. If one is missing,
	 * findViewById returns null and setOnClickListener throws.
	 */
	public void bindLinks(Context context, ViewGroup fragmentContent) {
        this.context = context;
        Button faqBtn = (Button) fragmentContent.findViewById(R.id.faqBtn);
        faqBtn.setOnClickListener(linkClickListener);

        Button termsBtn = (Button) fragmentContent.findViewById(R.id.termsBtn);
        termsBtn.setOnClickListener(linkClickListener);

        Button privacyBtn = (Button) fragmentContent.findViewById(R.id.privacyBtn);
        privacyBtn.setOnClickListener(linkClickListener);
	}

}
