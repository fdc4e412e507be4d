/*
 * Reads the contacts tab's list and checks each entry's letter, and the order of the whole list,
 * against the pinyin initial PinyinUtils gives for its name.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.support.v7.widget.RecyclerView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.ui.Screens;
import com.alvolio.heritage.utils.PinyinUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The contacts tab lists Chinese names A-Z by the first letter of their pinyin (PinyinUtils). */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    @Test
    public void contactsListedAToZByPinyin() {
        RecyclerView list = Screens.contactTab().findViewById(R.id.recycler_view);
        List<String> letters = new ArrayList<>();
        for (Object o : ((BaseAdapter<?>) list.getAdapter()).getAllData()) {
            ContactInfoModel contact = (ContactInfoModel) o;
            // The pinyin's first character, upper-cased, e.g. a pinyin starting with l gives L.
            String initial = PinyinUtils.getInstance().getPinyin(contact.getContactName()).substring(0, 1).toUpperCase();
            assertEquals(contact.getContactName(), initial, contact.getLetter());
            letters.add(initial);
        }
        List<String> sorted = new ArrayList<>(letters);
        // Null sorts in natural String order; the list as shown must already equal this.
        sorted.sort(null);
        // More than three entries, so the order check compares a real sequence.
        assertTrue(letters.size() > 3);
        assertEquals(sorted, letters);
    }
}
