/*
 * Models a two-level tree: a list of areas, each holding a list of villages. Only the inner
 * VillagesBean is Parcelable. It writes and reads id then name, so it can be sent between screens
 * after the area list has been loaded.
 */
package com.renleren.lpdz.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Data of getAllVillage: the areas, each with its residential compounds (villages).
 */
public class AllVillageBean {

    /**
     * Null when the reply has no list, since nothing here gives it a default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One area. Gson fills villages with an ArrayList, which AreaSelectActivity casts to pass on.
     */
    public static class ListBean {

        private String name;
        /**
         * Declared as List, but filled as an ArrayList by Gson; that is what allows the cast to a
         * Parcelable list extra.
         */
        private List<VillagesBean> villages;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<VillagesBean> getVillages() {
            return villages;
        }

        public void setVillages(List<VillagesBean> villages) {
            this.villages = villages;
        }

        /**
         * One residential compound. Parcelable because it travels as a Parcelable list extra.
         */
        public static class VillagesBean implements Parcelable {

            private String id;
            private String name;

            /**
             * The no-argument constructor lets Gson create instances directly, apart from the
             * Parcel constructor.
             */
            public VillagesBean() {
            }

            /**
             * Reads fields in the same order writeToParcel writes them, id then name. Changing the
             * order in only one place would swap the two values.
             */
            protected VillagesBean(Parcel in) {
                id = in.readString();
                name = in.readString();
            }

            /**
             * Parcel looks up this static CREATOR field to rebuild each element when the list
             * extra is read back.
             */
            public static final Creator<VillagesBean> CREATOR = new Creator<VillagesBean>() {
                @Override
                public VillagesBean createFromParcel(Parcel in) {
                    return new VillagesBean(in);
                }

                @Override
                public VillagesBean[] newArray(int size) {
                    return new VillagesBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                // 0 because only two strings are written and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
            }
        }
    }
}
