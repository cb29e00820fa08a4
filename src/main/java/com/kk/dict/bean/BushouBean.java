/*
 * Holds a three-level tree: a list of sets, each with a name, a pic string and a list of entries;
 * each entry has its own name, pic and list of catalogs; each catalog pairs an int bihua with a
 * list of strings. Every level has plain getters and setters, and each getter returns the stored
 * reference itself, so changes made to a returned list show up in the bean.
 */
package com.kk.dict.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

public class BushouBean {

    /**
     * Null until setBushouSet is called or the field is filled, so callers must check it before
     * iterating.
     */
    private List<BushouSetBean> bushouSet;

    public static class BushouSetBean {

        private String name;
        private String pic;
        /**
         * Nothing here derives picDrawable from pic. The two are set on their own, so either can
         * be null while the other is filled. Transient: Gson does not parse or reflect it.
         */
        private transient Drawable picDrawable;
        private List<BushousBean> bushous;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public Drawable getPicDrawable() {
            return picDrawable;
        }

        public void setPicDrawable(Drawable picDrawable) {
            this.picDrawable = picDrawable;
        }

        public List<BushousBean> getBushous() {
            return bushous;
        }

        public void setBushous(List<BushousBean> bushous) {
            this.bushous = bushous;
        }


    }

    public static class BushousBean {

        private String pic;
        /**
         * Same rule as the set-level picDrawable: it is transient, so Java serialization skips it,
         * and nothing here links it to pic.
         */
        private transient Drawable picDrawable;
        private String name;
        private List<CatalogsBean> catalogs;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public Drawable getPicDrawable() {
            return picDrawable;
        }

        public void setPicDrawable(Drawable picDrawable) {
            this.picDrawable = picDrawable;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CatalogsBean> getCatalogs() {
            return catalogs;
        }

        public void setCatalogs(List<CatalogsBean> catalogs) {
            this.catalogs = catalogs;
        }


    }

    public static class CatalogsBean {

        /**
         * A primitive, so it reads 0 when never set rather than null.
         */
        private int bihua;
        private List<String> zis;

        public int getBihua() {
            return bihua;
        }

        public void setBihua(int bihua) {
            this.bihua = bihua;
        }

        public List<String> getZis() {
            return zis;
        }

        public void setZis(List<String> zis) {
            this.zis = zis;
        }


    }

    public List<BushouSetBean> getBushouSet() {
        return bushouSet;
    }

    public void setBushouSet(List<BushouSetBean> bushouSet) {
        this.bushouSet = bushouSet;
    }
}
