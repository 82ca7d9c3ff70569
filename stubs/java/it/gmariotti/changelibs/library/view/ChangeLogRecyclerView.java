// Stand-in for the changeloglib's ChangeLogRecyclerView: lists the app's res/raw/changelog.xml, a header per version and a row per change.
package it.gmariotti.changelibs.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub is a ListView filled through an ArrayAdapter, whereas the library's
 * ChangeLogRecyclerView is a RecyclerView.
 */
public class ChangeLogRecyclerView extends ListView {

    public ChangeLogRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, read()));
    }

    private List<CharSequence> read() {
        List<CharSequence> rows = new ArrayList<>();
        // The file is always looked up by the name changelog, and the attrs are never read, unlike
        // the library, whose XML attributes can name another changelog file and custom row
        // layouts.
        int id = getResources().getIdentifier("changelog", "raw", getContext().getPackageName());
        if (id == 0) {
            return rows;
        }
        try (InputStream in = getResources().openRawResource(id)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("changelogversion")) {
                    String date = parser.getAttributeValue(null, "changeDate");
                    SpannableString header = new SpannableString("Versión " + parser.getAttributeValue(null, "versionName")
                            + (date == null || date.isEmpty() ? "" : " (" + date + ")"));
                    header.setSpan(new StyleSpan(Typeface.BOLD), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rows.add(header);
                } else if (parser.getName().equals("changelogtext")) {
                    rows.add("• " + parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.e("ChangeLogRecyclerView", "Cannot read the changelog", e);
        }
        return rows;
    }
}
