/*
 * Holds a version-check result: an integer error code, an info text and a datas payload. Its
 * nested version entry carries versionCode, content, apkURl, creationTime, versionName, type and
 * size. The setters and getters store and return each value as given, with no checks.
 */
package com.jalmetro.harvest.bean;

public class VersionBean {

    /**
     * Stays null until setDatas is called, so getDatas().getVersion() needs a null check first.
     */
    private DatasEntity datas;
    /**
     * Being an int, this reads 0 when it was never set.
     */
    private int errorCode;
    private String info;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing VersionBean and needs one
     * to be created.
     */
    public class DatasEntity {

        private VersionEntity version;

        public void setVersion(VersionEntity version) {
            this.version = version;
        }

        public VersionEntity getVersion() {
            return version;
        }

        /**
         * Also an inner class, so creating one needs a DatasEntity, which in turn needs a
         * VersionBean.
         */
        public class VersionEntity {
            /**
             * This is the only numeric field of the entry and defaults to 0. Every String field
             * here stays null until it is set.
             */
            private int versionCode;

            private String content;
            private String apkURl;
            private String creationTime;
            private String versionName;
            private String type;
            private String size;

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setApkURl(String apkURl) {
                this.apkURl = apkURl;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getContent() {
                return content;
            }

            public String getApkURl() {
                return apkURl;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getType() {
                return type;
            }

            public String getSize() {
                return size;
            }
        }
    }
}
