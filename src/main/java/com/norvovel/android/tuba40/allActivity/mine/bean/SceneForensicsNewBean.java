/*
 * Models a page of evidence rows: a total and the rows. Each row carries its id, area, unit and
 * four media parts that share the BeforeBean shape. Only a row can travel in a Parcel.
 * BeforeBean.read and write handle each part with a presence marker, and the row writes and reads
 * the parts in the fixed order track, before, video, after.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 取证记录列表: one page of evidence rows, each with its track picture, before/after photos and video.
 */
public class SceneForensicsNewBean {
    /**
     * An int, so a missing total reads as 0.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Parcelable {
        private String eviId;
        private String acreage;
        private String unit;
        private TrackBean track;
        private BeforeBean before;
        private VideoBean video;
        private AfterBean after;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument one, so this keeps
         * plain construction possible.
         */
        public RowsBean() {
        }

        /**
         * Each part gets a fresh instance of its own subclass, so read returns the type the field
         * needs.
         */
        protected RowsBean(Parcel in) {
            eviId = in.readString();
            acreage = in.readString();
            unit = in.readString();
            track = BeforeBean.read(in, new TrackBean());
            before = BeforeBean.read(in, new BeforeBean());
            video = BeforeBean.read(in, new VideoBean());
            after = BeforeBean.read(in, new AfterBean());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eviId);
            dest.writeString(acreage);
            dest.writeString(unit);
            BeforeBean.write(dest, track);
            BeforeBean.write(dest, before);
            BeforeBean.write(dest, video);
            BeforeBean.write(dest, after);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                return new RowsBean[size];
            }
        };

        public String getEviId() {
            return eviId;
        }

        public String getAcreage() {
            return acreage;
        }

        public String getUnit() {
            return unit;
        }

        public TrackBean getTrack() {
            return track;
        }

        public BeforeBean getBefore() {
            return before;
        }

        public VideoBean getVideo() {
            return video;
        }

        public AfterBean getAfter() {
            return after;
        }

        /** One piece of evidence: where it was taken and its file. */
        public static class BeforeBean {
            private String fullAddr;
            private MediaBean media;

            public String getFullAddr() {
                return fullAddr;
            }

            public MediaBean getMedia() {
                return media;
            }

            /**
             * Marker 0 means the part was null, and the fresh bean is dropped. Otherwise fullAddr
             * follows, then the media url, and a null url leaves media null.
             */
            static <T extends BeforeBean> T read(Parcel in, T bean) {
                if (in.readInt() == 0) {
                    return null;
                }
                // Private fields cannot be reached through the type variable T, so the bean is
                // viewed as a BeforeBean to set them.
                BeforeBean b = bean;
                b.fullAddr = in.readString();
                String url = in.readString();
                if (url != null) {
                    b.media = new MediaBean();
                    b.media.url = url;
                }
                return bean;
            }

            /**
             * A part with address "A" and no media is written as 1, "A", null and read back with
             * media null; a missing part is written as 0 alone.
             */
            static void write(Parcel dest, BeforeBean bean) {
                dest.writeInt(bean == null ? 0 : 1);
                if (bean != null) {
                    dest.writeString(bean.fullAddr);
                    dest.writeString(bean.media == null ? null : bean.media.url);
                }
            }

            public static class MediaBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * The three subclasses add nothing; they give each part its own type for the getters and
         * for read.
         */
        public static class TrackBean extends BeforeBean {
        }

        public static class VideoBean extends BeforeBean {
        }

        public static class AfterBean extends BeforeBean {
        }
    }
}
