/*
 * Splits the fixed FillerWords list into ViewPager pages of up to ten chips each. Every page is a
 * fragment holding a FlowLayout of chips that all share one click listener.
 */
package com.dalvatra.sinonimos.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvatra.sinonimos.text.DimensionUtil;
import com.dalvatra.sinonimos.text.FillerWords;
import com.dalvatra.sinonimos.ui.ChipBuilder;
import com.dalvatra.sinonimos.ui.FlowLayout;

import java.util.Arrays;

/**
 * The popular words of FillerWords, PAGE_SIZE chips per page.
 */
public class SynonymPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_SIZE = 10;

    private final View.OnClickListener chipClickListener;

    public SynonymPagerAdapter(FragmentManager fragmentManager, View.OnClickListener chipClickListener) {
        super(fragmentManager);
        this.chipClickListener = chipClickListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 2 starts at word 20; the end is clamped, so with 23 words page 2 holds words 20 to
        // 22.
        int start = position * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, FillerWords.words.length);
        return ChipsPageFragment.newInstance(Arrays.copyOfRange(FillerWords.words, start, end), chipClickListener);
    }

    @Override
    public int getCount() {
        // Rounds up: 23 words give (23 + 9) / 10 = 3 pages, and zero words give zero pages.
        return (FillerWords.words.length + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public static class ChipsPageFragment extends Fragment {

        private static final String ARG_WORDS = "words";

        private View.OnClickListener chipClickListener;

        static ChipsPageFragment newInstance(String[] words, View.OnClickListener chipClickListener) {
            ChipsPageFragment fragment = new ChipsPageFragment();
            Bundle args = new Bundle();
            args.putStringArray(ARG_WORDS, words);
            fragment.setArguments(args);
            // The word list goes in the arguments, while the listener is held only by this
            // fragment instance.
            fragment.chipClickListener = chipClickListener;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlowLayout flowLayout = new FlowLayout(inflater.getContext());
            // The 8 dp padding is converted to pixels for the current density.
            int padding = DimensionUtil.dpToPx(8);
            flowLayout.setPadding(padding, padding, padding, padding);
            ChipBuilder.with(inflater.getContext(), flowLayout)
                    .setWords(Arrays.asList(getArguments().getStringArray(ARG_WORDS)))
                    .setOnChipClickListener(chipClickListener);
            return flowLayout;
        }
    }
}
