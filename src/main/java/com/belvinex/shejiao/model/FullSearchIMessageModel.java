/*
 * Pairs one ConversationTable row with a list of IMessageTable rows, so search hits can be shown
 * grouped by conversation.
 */
package com.belvinex.shejiao.model;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

public class FullSearchIMessageModel {
    public ConversationTable conversation;
    public List<IMessageTable> iMessages;
}
