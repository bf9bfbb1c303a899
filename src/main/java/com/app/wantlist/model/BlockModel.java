package com.app.wantlist.model;

public class BlockModel extends CommonModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** A numeric string; above 0 means the other user is now blocked. */
        private String blockCount;

        public String getBlockCount() {
            return blockCount;
        }
    }
}
