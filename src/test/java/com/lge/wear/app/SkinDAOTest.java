/*
 * Tests SkinDAO against the picker activity's database, using the activity only as its context.
 * The first test checks that the table starts with six rows, and that a status change is still
 * there after the DAO is closed and a new one is opened. The second test adds one row and then
 * deletes it. Shared static state is reset before each test, so no test sees another's rows.
 */
package com.lge.wear.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.lge.wear.app.dao.SkinDAO;
import com.lge.wear.app.model.Skin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** table_skin, filled from the arrays and kept through SkinDAO. */
@RunWith(RobolectricTestRunner.class)
public class SkinDAOTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clears statics and the in-process wearable link left by earlier tests, so the picker
        // starts fresh.
        WearTestSupport.reset();
        main = WearTestSupport.startPicker("G Watch").get();
    }

    @Test
    public void tableIsFilledFromTheArraysOnceAndKeepsItsRows() {
        SkinDAO dao = new SkinDAO(main);
        dao.open();
        // Skin id 5 is "Football", which starts with status 1.
        assertEquals(6, dao.getAllSkin().size());
        Skin football = dao.getSkin(5);
        assertEquals("Football", football.getName());
        assertEquals(1, football.getStatus());

        football.setStatus(0);
        // updateSkin returns the number of rows it changed, here exactly one.
        assertEquals(1, dao.updateSkin(football));
        dao.close();

        // A new DAO opened on the same context reads back from the database, not from the Skin
        // object changed above.
        dao = new SkinDAO(main);
        dao.open();
        assertEquals(6, dao.getAllSkin().size());
        assertEquals(0, dao.getSkin(5).getStatus());
    }

    @Test
    public void createsAndDeletesRows() {
        SkinDAO dao = new SkinDAO(main);
        dao.open();
        Skin created = dao.createSkin(9, "Extra", "An extra skin", 1);
        assertEquals("An extra skin", created.getDesc());
        assertEquals(7, dao.getAllSkin().size());

        dao.deleteSkin(created);
        // Once id 9 is deleted, getSkin returns null rather than a stale object, and the count
        // drops back from 7 to 6.
        assertNull(dao.getSkin(9));
        assertEquals(6, dao.getAllSkin().size());
    }
}
