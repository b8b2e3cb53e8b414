/*
 * Runnable that SearchHistoryManager.saveAll runs inside one DAO session transaction. It inserts
 * or replaces each history item, in list order, through the manager's dao. Every element must be a
 * SearchHistoryItem or the cast fails.
 */
package com.dorvania.android.phone.localdb;

import clent.android.ujp.SearchHistoryItem;

import java.util.List;

class BatchInsertTask implements Runnable {

    final SearchHistoryManager manager;
    final List items;

    BatchInsertTask(SearchHistoryManager manager, List items) {
        super();
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void run() {
        SearchHistoryItem entity;
        for (int i = 0; i < items.size(); i++) {
            entity = (SearchHistoryItem) items.get(i);
            manager.dao.insertOrReplace(entity); // 根据主键判断，有则更新，无则插入
        }
    }

}
