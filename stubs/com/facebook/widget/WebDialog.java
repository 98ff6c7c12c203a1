/*
 * A plain Dialog with a text view and two buttons stands in here, where the SDK's WebDialog loads
 * the feed dialog as a web page.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK's feed dialog: a plain Dialog showing the story's fields with Post
 * and Cancel. Post answers a new post_id, Cancel answers none, and closing it any other way
 * answers FacebookOperationCanceledException.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int postsMade;

	private OnCompleteListener listener;
	private boolean answered;

	private WebDialog(Context context, Bundle params) {
		super(context);
		setTitle("Post to Facebook");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView story = new TextView(context);
		String text = "";
		for (String field : new String[] {"name", "caption", "description", "link", "picture"}) {
			if (params.getString(field) != null) {
				text += params.getString(field) + "\n";
			}
		}
		story.setText(text);
		layout.addView(story);
		layout.addView(button(context, "Post"));
		layout.addView(button(context, "Cancel"));
		setContentView(layout);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				answer(null, new FacebookOperationCanceledException("The feed dialog was closed"));
			}
		});
	}

	private Button button(Context context, final String label) {
		Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle values = new Bundle();
				if (label.equals("Post")) {
					// The post_id is a running count (post_1, post_2 and so on), not an id that
					// Facebook assigns.
					values.putString("post_id", "post_" + (++postsMade));
				}
				answer(values, null);
				dismiss();
			}
		});
		return button;
	}

	private void answer(Bundle values, FacebookException error) {
		if (!answered && listener != null) {
			answered = true;
			listener.onComplete(values, error);
		}
	}

	public static class FeedDialogBuilder {

		private final WebDialog dialog;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			dialog = new WebDialog(context, params);
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			dialog.listener = listener;
			return this;
		}

		public WebDialog build() {
			return dialog;
		}
	}
}
