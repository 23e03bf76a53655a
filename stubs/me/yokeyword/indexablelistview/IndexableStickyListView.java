/*
 * Stand-in for me.yokeyword.indexablelistview.IndexableStickyListView (a list indexed by the
 * first letter of each entry's name, with an index bar), which no registry serves. Names are the
 * callers': a(entries, headers) binds the entries, b hears a tap on an entry.
 */
package me.yokeyword.indexablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The stub lays out a plain ListView beside a column of letters and draws no sticky letter headers
 * over the entries, which the library's list does.
 */
public class IndexableStickyListView extends LinearLayout {

    public interface b {
        void a(View view, me.yokeyword.indexablelistview.b entity);
    }

    private final ListView listView;
    private final LinearLayout indexBar;
    private IndexableAdapter adapter;
    private b itemClickListener;
    private final List<me.yokeyword.indexablelistview.b> entries = new ArrayList<>();

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        listView = new ListView(context);
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(VERTICAL);
        addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.a(view, entries.get(position));
                }
            }
        });
    }

    public void setAdapter(IndexableAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemContentClickListener(b listener) {
        itemClickListener = listener;
    }

    /** Shows the headers' entries first, then the entries sorted by name, with an index bar. */
    @SuppressWarnings("unchecked")
    public <T extends me.yokeyword.indexablelistview.b> void a(List<T> list, c... headers) {
        List<T> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T left, T right) {
                return indexOf(left).compareTo(indexOf(right));
            }
        });
        entries.clear();
        for (c header : headers) {
            entries.addAll(header.getEntries());
        }
        entries.addAll(sorted);
        TreeSet<String> letters = new TreeSet<>();
        for (T entry : sorted) {
            letters.add(indexOf(entry).substring(0, Math.min(1, indexOf(entry).length())));
        }
        indexBar.removeAllViews();
        for (final String letter : letters) {
            TextView letterView = new TextView(getContext());
            letterView.setText(letter);
            letterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < entries.size(); i++) {
                        if (indexOf(entries.get(i)).startsWith(letter)) {
                            listView.setSelection(i);
                            return;
                        }
                    }
                }
            });
            indexBar.addView(letterView);
        }
        if (adapter != null) {
            adapter.setItems(entries);
        }
    }

    private static String indexOf(me.yokeyword.indexablelistview.b entry) {
        // Keys are the upper-cased name as written (null as empty); the library indexes Chinese
        // names by pinyin, while here they sort by code point and index under their own first
        // character.
        return entry.getName() == null ? "" : entry.getName().toUpperCase();
    }
}
