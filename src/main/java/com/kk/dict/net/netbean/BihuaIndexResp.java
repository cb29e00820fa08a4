/*
 * Holds a list of groups, where each group pairs a py string with a list of BihuaZiBean entries,
 * and each entry pairs a zi string with its own list of pinyins strings. Data nests from the outer
 * object to group to entry. Every field is null until its setter runs. Getters return the stored
 * list itself, so callers share it with this object.
 */
package com.kk.dict.net.netbean;

import java.util.List;

public class BihuaIndexResp {

    private List<BihuaGroupBean> groups;

    public List<BihuaGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<BihuaGroupBean> groups) {
        this.groups = groups;
    }

    public static class BihuaGroupBean {

        private String py;
        private List<BihuaZiBean> zis;

        public String getPy() {
            return py;
        }

        public void setPy(String py) {
            this.py = py;
        }

        public List<BihuaZiBean> getZis() {
            return zis;
        }

        public void setZis(List<BihuaZiBean> zis) {
            this.zis = zis;
        }

    }

    /**
     * BihuaZiBean is a static nested class, so it can be built without a BihuaIndexResp or group
     * instance.
     */
    public static class BihuaZiBean {

        private List<String> pinyins;
        private String zi;

        public List<String> getPinyins() {
            return pinyins;
        }

        public void setPinyins(List<String> pinyins) {
            this.pinyins = pinyins;
        }

        public String getZi() {
            return zi;
        }

        public void setZi(String zi) {
            this.zi = zi;
        }
    }
}
