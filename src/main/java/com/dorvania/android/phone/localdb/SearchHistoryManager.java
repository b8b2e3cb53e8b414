/*
 * Lazily created singleton over the generated search history DAO, taken from the application's
 * DaoSession. save keeps one entry per keyword by deleting earlier rows with the same keyword
 * before inserting. saveAll runs BatchInsertTask in one transaction, replacing rows by primary
 * key. The remaining methods pass straight through to the DAO.
 */
package com.dorvania.android.phone.localdb;

import clent.android.ujp.DaoSession;
import clent.android.ujp.SearchHistoryDao;
import clent.android.ujp.SearchHistoryItem;

import com.dorvania.android.phone.app.DorvaNia;

import java.util.Collections;
import java.util.List;

public class SearchHistoryManager {

    private static SearchHistoryManager instance;
    private DaoSession session;

    SearchHistoryDao dao;

    private SearchHistoryManager() {
    }

    /**
     * Not synchronized. The first call reads the session and DAO once, and later calls reuse them.
     */
    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
            instance.session = DorvaNia.getDao();
            instance.dao = instance.session.getSearchHistoryDao();
        }
        return instance;
    }

    public SearchHistoryItem getById(long id) {
        return (SearchHistoryItem) dao.load(id);
    }

    /**
     * Reverses the loaded list in place, so results come back in the opposite of the DAO's load
     * order.
     */
    public List<SearchHistoryItem> getAll() {
        List<SearchHistoryItem> list = dao.loadAll();
        Collections.reverse(list);
        return list;
    }

    public List<SearchHistoryItem> queryRaw(String where, String... selectionArg) {
        return dao.queryRaw(where, selectionArg);
    }

    public List<SearchHistoryItem> findByKeyword(String keyword) {
        return dao.queryBuilder().where(SearchHistoryDao.Properties.Keyword.eq(keyword)).build().list();
    }

    /**
     * Items with a null keyword or null search time are dropped without notice. Example: saving
     * keyword "a" while two rows for "a" exist deletes both rows, then inserts the new item.
     */
    public void save(SearchHistoryItem item) {
        // 保存前，先判断是否存在以前存在的，若有，先删除
        if (item == null || item.getKeyword() == null || item.getSearchTime() == null) {
            return;
        }
        List<SearchHistoryItem> list = findByKeyword(item.getKeyword());
        for (SearchHistoryItem i : list) {
            if (i.getKeyword().equals(item.getKeyword())) {
                delete(i);
            }
        }
        dao.insert(item);
    }

    public void saveAll(List<SearchHistoryItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Unlike save, this does not remove older rows with the same keyword.
        dao.getSession().runInTx(new BatchInsertTask(this, items));
    }

    public void clearAll() {
        dao.deleteAll();
    }

    public void deleteById(long id) {
        dao.deleteByKey(id);
    }

    public void delete(SearchHistoryItem cache) {
        dao.delete(cache);
    }
}
