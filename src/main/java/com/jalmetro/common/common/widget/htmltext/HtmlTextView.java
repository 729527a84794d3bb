/*
 * Shows any text set on it as HTML. The view watches its own text, and after each change it turns
 * newlines into <br>, parses the markup with Html.fromHtml and sets the styled result back. When
 * an OnUrlClickListener is registered, each link span is swapped for a clickable span that reports
 * the tap to that listener instead of opening the link. The listener only affects text set after
 * it is registered. LinkMovementMethod makes the spans respond to taps.
 */
package com.jalmetro.common.common.widget.htmltext;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class HtmlTextView extends TextView implements TextWatcher {

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());//使html文本点击起作用
		addTextChangedListener(this);//监听文本的改变情况
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	//html text被修改后回调
	@Override
	public void afterTextChanged(Editable s) {
		// Empty text is left as it is, so clearing the view parses nothing.
		if(!"".equals(s.toString())){
			setTextViewHTML(s.toString());}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	private OnUrlClickListener onUrlClickListener = null;
	
	public interface OnUrlClickListener {

		void onUrlClick(View view, SpannableStringBuilder spannable,URLSpan urlSpan);
	}
	
	public void setOnClickHtmlUrlListener(OnUrlClickListener listener) {
		onUrlClickListener = listener;
	}
	
	private void setTextViewHTML(String html) {
		html = convertNewlinesToBr(html);
		CharSequence sequence;
		// From Android N on, the overload that takes flags is used, and FROM_HTML_MODE_LEGACY
		// keeps the older parsing behaviour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else {
			sequence = Html.fromHtml(html);
		}
		SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);

		if(onUrlClickListener != null){
			URLSpan[] urlSpans = spannable.getSpans(0, sequence.length(), URLSpan.class);
			for(URLSpan urlSpan: urlSpans){
				replaceUrlSpan(spannable, urlSpan);
			}
		}

		// Removing the watcher around setText stops the parsed text from firing afterTextChanged
		// again and being parsed in an endless loop.
		this.removeTextChangedListener(this);
		setText(spannable);
		this.addTextChangedListener(this);
	}

	private String convertNewlinesToBr(String input) {
		String result = input;
		// Null and empty input are returned unchanged.
		if(!"".equals(input) && input != null){
			result = input.replace("\n", "<br>");
		}
		return result;
	}

	private void replaceUrlSpan(final SpannableStringBuilder spannableStringBuilder, final URLSpan urlSpan) {
		int start = spannableStringBuilder.getSpanStart(urlSpan);
		int end = spannableStringBuilder.getSpanEnd(urlSpan);
		int flags = spannableStringBuilder.getSpanFlags(urlSpan);

		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				onUrlClickListener.onUrlClick(view, spannableStringBuilder, urlSpan);
			}
		};

		// The clickable span takes the link's range and flags, and the URLSpan is then removed so
		// a tap no longer opens the link directly.
		spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
		spannableStringBuilder.removeSpan(urlSpan);

	}

}
