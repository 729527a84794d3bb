/*
 * Holds the version-query answer: errorCode and info, then datas.version with the newest version's
 * number, name, apk address, size, update type and content text. Every version field is a String,
 * so a reader that compares version numbers or sizes has to parse them first.
 */
package com.jalmetro.common.common.update.bean;

/**
 * Answer of the version query: the newest version, with no apk address when none is newer.
 */
public class UpdateBean {
    private int errorCode;
    private String info;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        public static class VersionBean {
            private String versionNumber;
            private String versionName;
            /**
             * The odd casing of apkURl is kept as it is in both the field and its getter.
             */
            private String apkURl;
            private String size;
            /**
             * "1" optional update, "2" forced update.
             */
            private String type;
            private String content;

            public String getVersionNumber() {
                return versionNumber;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getApkURl() {
                return apkURl;
            }

            public String getSize() {
                return size;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            /**
             * Leaves out content; the other five fields are printed.
             */
            @Override
            public String toString() {
                return "VersionBean{versionNumber=" + versionNumber + ", versionName=" + versionName
                        + ", apkURl=" + apkURl + ", size=" + size + ", type=" + type + "}";
            }
        }
    }
}
