/*
 * Parcelable bundle for a competition: ids and labels, optional item, season and sport ids, and a
 * list of Rank choices with the selected rank id. The three public constructors fill progressively
 * more fields, while selectRankId, isAllFlag and list are set only by field access or by
 * unparceling. Parceling carries only selectRankId, list, competitionId and competitionLabel, so
 * the other fields come back null from CREATOR.
 */
package com.mivaro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RankListEntity implements Parcelable{

    public String competitionId;
    public String competitionLabel;
    public String itemCode;
    public String seasonId;
    public String fragmentLabel;
    public String sportItemId;

    public String selectRankId;
    public String isAllFlag;
    public ArrayList<Rank> list;

    /**
     * Rank is parcelled as two strings, rankId then rankLabel; the Parcel constructor must read
     * them in that same order.
     */
    public static class Rank implements Parcelable{

        public String rankId;
        public String rankLabel;

        public Rank(String rankId, String rankLabel) {
            this.rankId = rankId;
            this.rankLabel = rankLabel;
        }

        protected Rank(Parcel in) {
            rankId = in.readString();
            rankLabel = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rankId);
            dest.writeString(rankLabel);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is what lets Parcel.readList rebuild Rank elements when a RankListEntity is
         * unparcelled.
         */
        public static final Creator<Rank> CREATOR = new Creator<Rank>() {
            @Override
            public Rank createFromParcel(Parcel in) {
                return new Rank(in);
            }

            @Override
            public Rank[] newArray(int size) {
                return new Rank[size];
            }
        };
    }

    public RankListEntity(String competitionId, String competitionLabel) {
        this.competitionId = competitionId;
        this.competitionLabel = competitionLabel;
    }

    public RankListEntity(String competitionId, String competitionLabel, String itemCode, String seasonId) {
        this.competitionId = competitionId;
        this.competitionLabel = competitionLabel;
        this.itemCode = itemCode;
        this.seasonId = seasonId;
    }

    public RankListEntity(String competitionId, String competitionLabel, String itemCode, String seasonId, String fragmentLabel, String sportItemId) {
        this.competitionId = competitionId;
        this.competitionLabel = competitionLabel;
        this.itemCode = itemCode;
        this.seasonId = seasonId;
        this.fragmentLabel = fragmentLabel;
        this.sportItemId = sportItemId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; list is created first because
     * readList appends into an existing list. itemCode, seasonId, fragmentLabel, sportItemId and
     * isAllFlag are left null.
     */
    public RankListEntity(Parcel in) {
        selectRankId = in.readString();
        list = new ArrayList<Rank>();
        in.readList(list, Rank.class.getClassLoader());
        competitionId = in.readString();
        competitionLabel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(selectRankId);
        // writeList records each Rank together with its class name, which is why the reader passes
        // Rank's class loader.
        dest.writeList(list);
        dest.writeString(competitionId);
        dest.writeString(competitionLabel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankListEntity> CREATOR = new Creator<RankListEntity>() {
        @Override
        public RankListEntity createFromParcel(Parcel in) {
            return new RankListEntity(in);
        }

        @Override
        public RankListEntity[] newArray(int size) {
            return new RankListEntity[size];
        }
    };
}
