// Stand-in for com.appboy.ui.AppboyContentCardsFragment (Braze/Appboy UI, not served): a list of
// content cards. L(fragment, event) is the SDK's handler of a cards update: the fragment keeps the
// event's cards and shows how many there are (none arrive from the stand-in).
package com.appboy.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

public class AppboyContentCardsFragment extends Fragment {
    private final List<Card> cards = new ArrayList<>();
    private TextView emptyView;

    public static void L(AppboyContentCardsFragment fragment, ContentCardsUpdatedEvent event) {
        fragment.cards.clear();
        fragment.cards.addAll(event.getAllCards());
        fragment.showCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        showCount();
        return emptyView;
    }

    private void showCount() {
        if (emptyView != null) {
            // Only the count, blank when none; the SDK's fragment lists the cards and shows an
            // empty-state message instead.
            emptyView.setText(cards.isEmpty() ? "" : String.valueOf(cards.size()));
        }
    }
}
