/*
 * Handles element text in four modes chosen by kind, over a shared ValueHolder. Kind 0 sets the
 * held IssueItem's isFree when the text is "1". Kinds 1 and 2 replace the held value with the raw
 * text. Any other kind parses the text as a date into the held IssueDateInfo.
 */
package app.library3;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.ParseException;

import app.core.ValueHolder;
import dates.DateFormats;
import logging.Logger;

public final class TextValueListener implements EndTextElementListener {

	public final int	kind;

	public final ValueHolder	item;

	public TextValueListener(ValueHolder item, int kind) {
		this.kind = kind;
		this.item= item;
	}

	@Override
	public final void end(String body) {
		switch (kind) {
		case 0:
			Object value = item.value;
			if (value != null) {
				((IssueItem) value).isFree = "1".equals(body);
			}
			break;
		case 1: {
			item.value = body;
			break;
		}
		case 2: {
			ValueHolder result = item;
			result.value = body;
			break;
		}
		default: {
			ValueHolder holder = item;
			try {
				IssueDateInfo dateInfo = (IssueDateInfo) holder.value;
				dateInfo.date = DateFormats.newDateFormat().parse(body);
			} catch (ParseException e) {
				Logger.log(e);
			}
			break;
		}
		}
	}
}
