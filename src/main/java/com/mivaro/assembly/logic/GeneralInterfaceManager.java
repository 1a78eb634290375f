/*
 * doAttention sends one follow or unfollow request per label through HttpRequestClient. Each
 * answer is wrapped into a ReceiveAttentionData, applied to the local table when the server
 * accepts it, and then posted on RxBus; qryAttentionFromDb reads that table back. Every database
 * access opens a fresh FollowDb helper on the context from AppContextHolder and closes it when
 * done, so no connection is held between calls.
 */
package com.mivaro.assembly.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.android.volley.task.ICallBackData;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.assembly.entity.AssemblyLabelBean;
import com.mivaro.assembly.entity.ReceiveAttentionData;
import com.mivaro.data.entity.param.MyTeamListAttentionOpParam;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;
import com.pp.sports.utils.AppContextHolder;

import java.util.List;

/**
 * Follows and unfollows teams and players on the server, and keeps the followed labels in a local
 * SQLite table.
 */
public class GeneralInterfaceManager {

    private static final String TAG = "GeneralInterfaceManager";
    /**
     * Created eagerly when the class loads; the manager has no instance fields, so one instance
     * serves all callers.
     */
    private static final GeneralInterfaceManager INSTANCE = new GeneralInterfaceManager();

    public static GeneralInterfaceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The followed label with this id, or null when it is not followed (as far as the follows and
     * unfollows made here tell).
     */
    public AssemblyLabelBean qryAttentionFromDb(String labelId) {
        // The helper creates the database file and table through onCreate on first use.
        FollowDb db = new FollowDb(AppContextHolder.get());
        // The id is bound as an argument, not spliced into the SQL; at most one row can match
        // because labelId is the primary key.
        Cursor cursor = db.getReadableDatabase().rawQuery(
                "SELECT labelName, labelLogo, labelType FROM attention WHERE labelId = ?", new String[]{labelId});
        try {
            // An empty cursor means the label is not in the table.
            if (!cursor.moveToFirst()) {
                return null;
            }
            AssemblyLabelBean label = new AssemblyLabelBean();
            // The id is taken from the argument, not read back from the row.
            label.setLabelId(labelId);
            label.setLabelName(cursor.getString(0));
            label.setLabelLogo(cursor.getString(1));
            label.setLabelType(cursor.getInt(2));
            return label;
        } finally {
            // Runs on both the null return and the normal one, so the cursor and helper are always
            // closed.
            cursor.close();
            db.close();
        }
    }

    /**
     * Sends, for each label, a follow (type 1) or unfollow (type 2) to the server. Each answer
     * goes on RxBus "type_assembly_do_attention" as ReceiveAttentionData with flag = type and the
     * label's id; a retCode "0" also updates the table. A failed request is only logged. requester
     * names the calling screen.
     */
    public void doAttention(List<AssemblyLabelBean> labels, String requester, final int type, final Context context) {
        // An empty list sends nothing; each label gets its own request and its own callback.
        for (final AssemblyLabelBean label : labels) {
            MyTeamListAttentionOpParam params = new MyTeamListAttentionOpParam();
            // type is passed through as given; the table changes only for 1 or 2.
            params.type = type;
            params.labelId = label.getLabelId();
            params.labelName = label.getLabelName();
            params.labelLogo = label.getLabelLogo();
            params.labelType = label.getLabelType();
            // label and type are final so the anonymous callback can read them when the answer
            // arrives.
            new HttpRequestClient(new ICallBackData() {
                @Override
                public void resolveResultData(IResult result) {
                    // A new object is built rather than posting the answer itself, so that
                    // listeners also get flag and labelId.
                    ReceiveAttentionData data = new ReceiveAttentionData();
                    data.retCode = ((BaseResult) result).retCode;
                    data.retMsg = ((BaseResult) result).retMsg;
                    data.setFlag(type);
                    data.setLabelId(label.getLabelId());
                    // The table is updated only on retCode "0", and before the post, so the row
                    // already changed when listeners are notified.
                    if ("0".equals(data.getRetCode())) {
                        store(label, type);
                    }
                    // Posted whatever the retCode, so listeners must check it themselves.
                    RxBus.get().post("type_assembly_do_attention", data);
                }

                @Override
                public void onRequestError(VolleyError error) {
                    // A failed request posts nothing on RxBus, so listeners get no event for it.
                    Log.e(TAG, "attention " + type + " of " + label.getLabelId() + " failed", error);
                }

                @Override
                public Context getContext() {
                    // The caller's context goes to HttpRequestClient; the table uses
                    // AppContextHolder instead.
                    return context;
                }
            }).execute(params);
        }
    }

    /**
     * Adds (type 1) or removes (type 2) the label's row.
     */
    private static void store(AssemblyLabelBean label, int type) {
        // Opened per call and closed at the end, as in qryAttentionFromDb.
        FollowDb db = new FollowDb(AppContextHolder.get());
        // Any type other than 1 or 2 leaves the table unchanged.
        if (type == 1) {
            ContentValues values = new ContentValues();
            values.put("labelId", label.getLabelId());
            values.put("labelName", label.getLabelName());
            values.put("labelLogo", label.getLabelLogo());
            values.put("labelType", label.getLabelType());
            // CONFLICT_REPLACE makes a repeated follow overwrite the row with the newest name,
            // logo and type instead of failing on the primary key.
            db.getWritableDatabase().insertWithOnConflict("attention", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else if (type == 2) {
            // Deleting an id that has no row removes nothing and raises no error.
            db.getWritableDatabase().delete("attention", "labelId = ?", new String[]{label.getLabelId()});
        }
        db.close();
    }

    /**
     * The table of followed labels.
     */
    private static class FollowDb extends SQLiteOpenHelper {

        FollowDb(Context context) {
            // Version 1: onCreate runs once, when the file is first created.
            super(context, "assembly_attention.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The labelId PRIMARY KEY is the constraint that CONFLICT_REPLACE in store resolves
            // against.
            db.execSQL("CREATE TABLE attention (labelId TEXT PRIMARY KEY, labelName TEXT, labelLogo TEXT, labelType INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
