/*
 * Holds a list of broadcast entries, each with an id and a message string, in the shape of a JSON
 * reply.
 */
package model;

import java.util.List;

public class BroadcastModel {

    /**
     * Null when the reply lacks this key. An empty JSON array gives an empty list instead.
     */
    private List<BroadcastArrBean> broadcast_arr;

    public List<BroadcastArrBean> getBroadcast_arr() {
        return broadcast_arr;
    }

    public void setBroadcast_arr(List<BroadcastArrBean> broadcast_arr) {
        this.broadcast_arr = broadcast_arr;
    }

    public static class BroadcastArrBean {
        private String _id;
        private String message;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
