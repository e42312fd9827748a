/*
 * Checks DatabaseManager's local store through its singleton. Frames are keyed by serial number
 * and accounts by phone number, and each save acts as insert-or-update. The tests also cover the
 * lookups and clearAll. Beans come from the two small factories, and rows are counted straight
 * from the DAOs, so duplicates would show.
 */
package com.zalvenix.photoframe.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvenix.photoframe.beans.AccountInfo;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private final DatabaseManager db = DatabaseManager.getInstance();

    private static OnlineFrameInfo frame(String sn, String name, boolean selected) {
        OnlineFrameInfo frame = new OnlineFrameInfo();
        frame.setSn(sn);
        frame.setName(name);
        frame.setIsSelect(selected);
        return frame;
    }

    private static AccountInfo account(String phone, String token, boolean current) {
        AccountInfo account = new AccountInfo();
        account.setPhone(phone);
        account.setToken(token);
        account.setIsCurrentUser(current);
        return account;
    }

    @Test
    public void framesAreInsertedOrUpdatedBySerialAndFoundAndDeletedByIt() {
        db.saveFrame(frame("SN-1", "Kitchen", true));
        db.saveFrame(frame("SN-2", "Hall", false));
        // Saving SN-1 again replaces its row instead of adding one. The table ends with two rows,
        // and SN-1's name is the later one.
        db.saveFrame(frame("SN-1", "Living room", true));

        assertEquals(2, db.getOnlineFrameInfoDao().loadAll().size());
        assertEquals("Living room", db.findFrameBySn("SN-1").getName());
        // Only SN-1 was saved with isSelect true, so loadSelectedFrames returns just that frame.
        List<OnlineFrameInfo> selected = db.loadSelectedFrames();
        assertEquals(1, selected.size());
        assertEquals("SN-1", selected.get(0).getSn());

        db.deleteFrameBySn("SN-1");
        assertNull(db.findFrameBySn("SN-1"));
        assertEquals("Hall", db.findFrameBySn("SN-2").getName());
    }

    @Test
    public void accountsAreKeyedByPhoneAndClearAllDropsFramesAndTheCurrentAccount() {
        db.saveAccount(account("13800000001", "old", true));
        // The same phone saved twice keeps one row, holding the later token "new". The second
        // phone adds a row, so there are two in all.
        db.saveAccount(account("13800000001", "new", true));
        db.saveAccount(account("13800000002", "other", false));
        db.saveFrame(frame("SN-1", "Kitchen", false));

        assertEquals(2, db.getAccountInfoDao().loadAll().size());
        assertEquals("new", db.getCurrentAccount().getToken());

        // clearAll drops every frame and the current account's row. The account saved as not
        // current survives, so exactly one row remains, for 13800000002.
        db.clearAll();
        assertNull(db.getCurrentAccount());
        assertTrue(db.getOnlineFrameInfoDao().loadAll().isEmpty());
        assertEquals("13800000002", db.getAccountInfoDao().loadAll().get(0).getPhone());
    }
}
