package io.vellenor.common.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.vellenor.common.im.entity.ChatMessage;
import io.vellenor.common.im.entity.enums.ChatMsgStatus;
import io.vellenor.common.im.entity.enums.ChatMsgType;
import io.vellenor.common.im.entity.enums.ChatSourceType;
import io.vellenor.common.im.entity.persistent.ChatMessagePersistence;
import io.vellenor.common.sql.BaseDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatDbHelper extends BaseDbHelper {
    public ChatDbHelper(Context context) {
        super(context);
    }

    public static final String mTableName = "T_User_Record";
    public static final String ID = "ID";//ID
    public static final String MESSAGE_TYPE = "Message_Type";//消息类型
    public static final String MESSAGE_TIME = "Message_Time";//消息的时间戳
    public static final String MESSAGE_CONTENT = "Message_Content";//消息内容
    public static final String MESSAGE_STATUS = "Message_Status";//消息状态
    public static final String TARGET_NICKNAME = "Target_Nickname";//聊天目标人姓名
    public static final String TARGET_ACCOUNT = "Target_Account";//聊天目标人账号
    public static final String SOURCE_TYPE = "Source_Type";//发起方属性；
    public static final String Message_ID = "Message_ID";//消息的id

    public long insertOrUpdate(ChatMessagePersistence chat) {
        ChatMessage chatMessage = query(chat.getMessage_id());
        if (chatMessage != null) {
            return updateTime(chat.getMessage_id(), chat.getTime(),chat.getChatMsgStatus());
        } else {
            return insert(chat);
        }
    }

    public long insert(ChatMessagePersistence chatMsg) {
        SQLiteDatabase DbHelper = getDbHelper().getWritableDatabase();
        long result;
        DbHelper.beginTransaction();
        try {
            result = this.insertInner(DbHelper, chatMsg);
            DbHelper.setTransactionSuccessful();
            return result;
        } finally {
            DbHelper.endTransaction();
            this.close();
        }
    }

    private long insertInner(SQLiteDatabase DbHelper, ChatMessagePersistence chatMsg) {
        final ContentValues args = new ContentValues();
        args.put(Message_ID, chatMsg.getMessage_id());
        args.put(MESSAGE_TYPE, chatMsg.getBusiness_type());
        args.put(MESSAGE_TIME, chatMsg.getTime());
        args.put(MESSAGE_CONTENT, chatMsg.getMessage());
        args.put(MESSAGE_STATUS, chatMsg.getChatMsgStatus());
        args.put(TARGET_NICKNAME, chatMsg.getNickname());
        args.put(TARGET_ACCOUNT, chatMsg.getAccount());
        args.put(SOURCE_TYPE, chatMsg.getSource_type());
        long result = DbHelper.insert(mTableName, null, args);
        if (result == -1) {
            throw new RuntimeException(ChatDbHelper.class.getSimpleName() + " insert data error");
        }
        return result;
    }

    public ChatMessage query(String message_id) {
        SQLiteDatabase DbHelper = getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            final StringBuilder sql = new StringBuilder();
            sql.append("SELECT T1.").append(ID);
            sql.append(", T1.").append(MESSAGE_TYPE);
            sql.append(", T1.").append(MESSAGE_TIME);
            sql.append(", T1.").append(MESSAGE_CONTENT);
            sql.append(", T1.").append(MESSAGE_STATUS);
            sql.append(", T1.").append(TARGET_NICKNAME);
            sql.append(", T1.").append(TARGET_ACCOUNT);
            sql.append(", T1.").append(SOURCE_TYPE);
            sql.append(", T1.").append(Message_ID);
            sql.append(" FROM ").append(mTableName).append(" AS T1");
            sql.append(" WHERE T1.").append(Message_ID).append(" = ?");
            cursor = DbHelper.rawQuery(sql.toString(), new String[]{message_id});
            if (cursor != null && cursor.moveToNext()) {
                return getChatMsgInner(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
    }

    public String queryMsgID(String account) {
        SQLiteDatabase DbHelper = getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            final StringBuilder sql = new StringBuilder();
            sql.append("SELECT T1.").append(Message_ID);
            sql.append(" FROM ").append(mTableName).append(" AS T1");
            sql.append(" WHERE T1.").append(TARGET_ACCOUNT).append(" = ?");
            sql.append(" and Source_Type = ?");
            sql.append(" ORDER BY T1.").append(ID).append(" ASC");
            cursor = DbHelper.rawQuery(sql.toString(), new String[]{account, String.valueOf(ChatSourceType.Other.value())});
            if (cursor != null && cursor.moveToLast()) {
                return cursor.getString(cursor.getColumnIndex(Message_ID));
            }
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
    }

    public int updateTime(String mMsgId, long msgTime,int status) {
        SQLiteDatabase DbHelper = getDbHelper().getWritableDatabase();
        int result;
        DbHelper.beginTransaction();
        try {
            result = this.updateInner(DbHelper, mMsgId, msgTime,status);
            DbHelper.setTransactionSuccessful();
            return result;
        } finally {
            DbHelper.endTransaction();
            this.close();
        }
    }

    public String updateMsgState(String messageId, int status) {
        SQLiteDatabase DbHelper = getDbHelper().getWritableDatabase();
        DbHelper.beginTransaction();
        Cursor cursor = null;
        String otherAccount = "";
        try {
            String sql = "SELECT T1." + ID + ", T1." + TARGET_ACCOUNT + " FROM " + mTableName + " AS T1 WHERE T1." + Message_ID + " = ?";
            cursor = DbHelper.rawQuery(sql, new String[]{messageId});
            int LastId = 1;
            if (cursor != null && cursor.moveToNext()) {
                LastId = cursor.getInt(cursor.getColumnIndex(ID));
                otherAccount = cursor.getString(cursor.getColumnIndex(TARGET_ACCOUNT));
            }
            // 该消息及之前的所有消息都更新为同一状态
            final ContentValues args = new ContentValues();
            args.put(MESSAGE_STATUS, status);
            DbHelper.update(mTableName, args, ID + "<=?", new String[]{String.valueOf(LastId)});
            DbHelper.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbHelper.endTransaction();
            this.close();
        }
        return otherAccount;
    }

    private int updateInner(SQLiteDatabase DbHelper, String mMsgId, long msgTime,int status) {
        final ContentValues args = new ContentValues();
        args.put(MESSAGE_TIME, msgTime);
        args.put(MESSAGE_STATUS, status);
        return DbHelper.update(mTableName, args, Message_ID + "=?", new String[]{mMsgId});
    }

    /**
     * 获取某一个人的未读数量
     */
    public int getUnReadChatRecordCount(String account) {
        int unReadCount = 0;
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT( Target_Account ) FROM" + " " + mTableName + " " +
                    "WHERE" + " " + TARGET_ACCOUNT + " = ? and " + MESSAGE_STATUS + " = ?";
            cursor = db.rawQuery(sql, new String[]{account, String.valueOf(ChatMsgStatus.LocalUnRead.value())});
            if (cursor != null && cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    unReadCount = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        return unReadCount;
    }

    /**
     * 获取所有未读数量
     */
    public int getAllUnReadRecord() {
        int unReadCount = 0;
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT( Target_Account ) FROM" + " " + mTableName + " " +
                    "WHERE" + " " + MESSAGE_STATUS + " = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(ChatMsgStatus.LocalUnRead.value())});
            if (cursor != null && cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    unReadCount = cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        return unReadCount;
    }

    /**
     * 获取所有未读数量
     */
    public int getAllUnFollowUnreadRecord() {
        int unReadCount = 0;
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT( Target_Account ) FROM" + " " + mTableName + " " +
                    "WHERE" + " " + MESSAGE_STATUS + " = ? and ";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(ChatMsgStatus.LocalUnRead.value())});
            if (cursor != null && cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    unReadCount = cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        return unReadCount;
    }


    /**
     * 删除 指定的聊天记录
     */
    public int delChatRecord(String account) {
        return delete(TARGET_ACCOUNT + "=?", new String[]{account});
    }

    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase DbHelper = getDbHelper().getWritableDatabase();
        int result;
        DbHelper.beginTransaction();
        try {
            result = DbHelper.delete(mTableName, whereClause, whereArgs);
            DbHelper.setTransactionSuccessful();
            return result;
        } finally {
            DbHelper.endTransaction();
            this.close();
        }
    }

    /**
     * 清空人的未读
     */
    public int clearFriendUnRead(String account) {
        SQLiteDatabase DbHelper = this.getDbHelper().getWritableDatabase();
        int result;
        DbHelper.beginTransaction();
        try {
            final ContentValues args = new ContentValues();
            args.put(MESSAGE_STATUS, ChatMsgStatus.LocalRead.value());
            result = DbHelper.update(mTableName, args, TARGET_ACCOUNT + "=? and Source_Type=?", new String[]{account, String.valueOf(ChatSourceType.Other.value())});
            DbHelper.setTransactionSuccessful();
            return result;
        } finally {
            DbHelper.endTransaction();
            this.close();
        }
    }

    /**
     * 根据聊天目标人的账号, 获取聊天记录
     */
    public List<ChatMessage> getChatRecords(String myAccount, long lastRefreshTimeStamp, int pageSize) {
        List<ChatMessage> chatMsgList = new ArrayList<>();
        SQLiteDatabase DbHelper = getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT T1.").append(ID);
            sql.append(", T1.").append(MESSAGE_TYPE);
            sql.append(", T1.").append(MESSAGE_TIME);
            sql.append(", T1.").append(MESSAGE_CONTENT);
            sql.append(", T1.").append(MESSAGE_STATUS);
            sql.append(", T1.").append(TARGET_NICKNAME);
            sql.append(", T1.").append(TARGET_ACCOUNT);
            sql.append(", T1.").append(SOURCE_TYPE);
            sql.append(", T1.").append(Message_ID);
            sql.append(" FROM ").append(mTableName).append(" AS T1");
            sql.append(" WHERE T1.").append(TARGET_ACCOUNT).append(" = ?");
            sql.append(" ORDER BY T1.").append(ID).append(" ASC, T1.").append(MESSAGE_TIME).append(" ASC ");
            cursor = DbHelper.rawQuery(sql.toString(), new String[]{myAccount});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    chatMsgList.add(getChatMsgInner(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }

        return chatMsgList;
    }

    private ChatMessage getChatMsgInner(Cursor cursor) {
        ChatMessage temp = new ChatMessage();
        ChatMsgType typeEnum = ChatMsgType.valueOf(cursor.getInt(cursor.getColumnIndex(MESSAGE_TYPE)));
        temp.setMessage_id(cursor.getString(cursor.getColumnIndex(Message_ID)));
        temp.setBusiness_type(typeEnum);
        temp.setTime(cursor.getLong(cursor.getColumnIndex(MESSAGE_TIME)));
        temp.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT)));
        temp.setChatMsgStatus(ChatMsgStatus.valueOf(cursor.getInt(cursor.getColumnIndex(MESSAGE_STATUS))));
        temp.setNickname(cursor.getString(cursor.getColumnIndex(TARGET_NICKNAME)));
        temp.setAccount(cursor.getString(cursor.getColumnIndex(TARGET_ACCOUNT)));
        temp.setSource_type(ChatSourceType.valueOf(cursor.getInt(cursor.getColumnIndex(SOURCE_TYPE))));
        return temp;
    }
}
