/*
 * Provides app-wide access to stored frames and accounts through one shared instance. init opens
 * frames.db, builds a DaoMaster and a session, and keeps the two DAOs in fields that every other
 * method reads, so init must run first. Frames are found, updated and deleted by sn and accounts
 * by phone; the current account is a row whose IS_CURRENT_USER is 1. Most frame methods catch any
 * exception and then return null, an empty list or nothing.
 */
package com.zalvenix.photoframe.greendao;

import android.content.Context;

import com.zalvenix.photoframe.beans.AccountInfo;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseManager
{

    private OnlineFrameInfoDao onlineFrameInfoDao;
    private AccountInfoDao accountInfoDao;

    public static DatabaseManager getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created once, when getInstance first loads this class. The private
     * constructor stops other code from making more.
     */
    private static class SingletonHolder
    {
        private static DatabaseManager instance = new DatabaseManager();
    }

    public void init(Context context)
    {
        // A null cursor factory means the default cursor is used.
        DbOpenHelper helper = new DbOpenHelper(context, "frames.db", null);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        onlineFrameInfoDao = daoSession.getOnlineFrameInfoDao();
        accountInfoDao = daoSession.getAccountInfoDao();
    }

    public OnlineFrameInfo findFrameBySn(String sn)
    {
        OnlineFrameInfo ofi = null;
        try
        {
            QueryBuilder<OnlineFrameInfo> qb = getOnlineFrameInfoDao().queryBuilder();
            qb.where(OnlineFrameInfoDao.Properties.Sn.eq(sn));
            // unique returns null when no row matches and throws if several do. Any exception is
            // caught below, and null is returned.
            ofi = qb.unique();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ofi;
    }

    public OnlineFrameInfoDao getOnlineFrameInfoDao()
    {
        return onlineFrameInfoDao;
    }

    public AccountInfoDao getAccountInfoDao()
    {
        return accountInfoDao;
    }

    /**
     * 此账号可能为空 需要处理
     */
    public AccountInfo getCurrentAccount()
    {
        // queryRaw adds this clause to a SELECT over ACCOUNT_INFO and binds "1" to the
        // placeholder.
        List<AccountInfo> accounts = getAccountInfoDao().queryRaw("where IS_CURRENT_USER = ?", "1");
        if (accounts != null && accounts.size() > 0)
        {
            // If several rows are flagged as current, only the first one returned is used.
            return accounts.get(0);
        }
        return null;
    }

    public List<OnlineFrameInfo> loadSelectedFrames()
    {
        try
        {
            // Returns only frames whose IS_SELECT is stored as 1, meaning isSelect is true. On
            // failure it returns an empty list rather than null.
            return getOnlineFrameInfoDao().queryRaw("where IS_SELECT = ?", "1");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return new ArrayList<OnlineFrameInfo>();
    }

    public String getCurrentUserId()
    {
        List<AccountInfo> accounts = getAccountInfoDao().queryRaw("where IS_CURRENT_USER = ?", "1");
        if (accounts != null && accounts.size() > 0)
        {
            return accounts.get(0).getId();
        }
        // Returns an empty string rather than null when no account is current.
        return "";
    }

    private DatabaseManager()
    {
    }

    public void deleteCurrentAccount()
    {
        // getCurrentAccount may return null: with no current account there is nothing to delete.
        AccountInfo accountInfo = getCurrentAccount();
        if (accountInfo != null)
        {
            getAccountInfoDao().delete(accountInfo);
        }
    }

    public void deleteFrameBySn(String sn)
    {
        try
        {
            QueryBuilder<OnlineFrameInfo> qb = getOnlineFrameInfoDao().queryBuilder();
            qb.where(OnlineFrameInfoDao.Properties.Sn.eq(sn));
            // Deletes the matching rows in SQL but leaves entities already cached in the session's
            // identity scope in memory.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void saveFrame(OnlineFrameInfo ofi)
    {
        try
        {
            String sn = ofi.getSn();
            QueryBuilder<OnlineFrameInfo> qb = getOnlineFrameInfoDao().queryBuilder();
            qb.where(OnlineFrameInfoDao.Properties.Sn.eq(sn));
            List<OnlineFrameInfo> frames = qb.list();
            if (frames == null || frames.isEmpty())
            {
                getOnlineFrameInfoDao().insert(ofi);
            }
            else
            {
                // Reusing the stored row's key points the update at that row. For example, a
                // stored row with _id 5 and sn "A", and a new object with sn "A" and no sqlId: the
                // new object gets sqlId 5 and overwrites row 5.
                ofi.setSqlId(frames.get(0).getSqlId());
                getOnlineFrameInfoDao().update(ofi);
            }
        }
        catch (Exception e)
        {
            // TODO: handle exception
        }
    }

    public void saveFrames(List<OnlineFrameInfo> frames)
    {
        // Writes every frame with INSERT OR REPLACE inside one transaction. If a frame's sn
        // matches a stored row, the UNIQUE constraint makes SQLite delete that row and write the
        // new one.
        getOnlineFrameInfoDao().insertOrReplaceInTx(frames);
    }

    public void clearAll()
    {
        // Removes every frame but only the current account; other account rows stay.
        getOnlineFrameInfoDao().deleteAll();
        deleteCurrentAccount();
    }

    public void saveAccount(AccountInfo account)
    {
        try
        {
            String phone = account.getPhone();
            QueryBuilder<AccountInfo> qb = getAccountInfoDao().queryBuilder();
            qb.where(AccountInfoDao.Properties.Phone.eq(phone));
            AccountInfo ac = qb.unique();
            if (ac == null)
            {
                getAccountInfoDao().insert(account);
            }
            else
            {
                // Follows the same pattern as saveFrame, keyed on the UNIQUE phone column.
                account.setSqlId(ac.getSqlId());
                getAccountInfoDao().update(account);
            }
        }
        catch (Exception e)
        {
            // TODO: handle exception
        }
    }

    public void updateProgramCount(String sn, int programCount)
    {
        try
        {
            QueryBuilder<OnlineFrameInfo> qb = getOnlineFrameInfoDao().queryBuilder();
            qb.where(OnlineFrameInfoDao.Properties.Sn.eq(sn));
            OnlineFrameInfo frame = qb.unique();
            if (frame != null)
            {
                // The count is stored as text, so 12 becomes "12".
                frame.setProgramCount(String.valueOf(programCount));
                if (onlineFrameInfoDao != null)
                {
                    onlineFrameInfoDao.update(frame);
                }
            }
        }
        catch (Exception e)
        {
            // TODO: handle exception
        }
    }
}
