/*
 * Mirrors the Graph answer as nested beans: albums, each with id, name, type, count and a first
 * page of photos plus a paging link. The fields have getters only. getFacebookAlbumModal hands out
 * one shared instance, which is created on the first call with albums null.
 */
package model;

import java.util.List;

// the Graph "me" answer with the user's albums
public class FacebookAlbumModal {

    private static FacebookAlbumModal facebookAlbumModal;

    private AlbumsBean albums;

    /**
     * Creates the instance on the first call and returns that same one afterwards, for as long as
     * the class stays loaded.
     */
    public static FacebookAlbumModal getFacebookAlbumModal() {
        if (facebookAlbumModal == null)
            facebookAlbumModal = new FacebookAlbumModal();
        return facebookAlbumModal;
    }

    public AlbumsBean getAlbums() {
        return albums;
    }

    public static class AlbumsBean {

        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX {

            private String id;
            private String name;
            private String type;
            private int count;
            private PhotosBean photos;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public int getCount() {
                return count;
            }

            public PhotosBean getPhotos() {
                return photos;
            }

            public static class PhotosBean {

                private List<DataBean> data;
                /**
                 * Its next URL leads to the following page, which is read as FacebookPagingModel;
                 * that class reuses DataBean and PagingBeanX.
                 */
                private PagingBeanX paging;

                public List<DataBean> getData() {
                    return data;
                }

                public PagingBeanX getPaging() {
                    return paging;
                }

                public static class DataBean {

                    /**
                     * Graph's image URL for the photo.
                     */
                    private String source;

                    public String getSource() {
                        return source;
                    }
                }

                public static class PagingBeanX {

                    // Graph URL of the next page of photos
                    private String next;

                    public String getNext() {
                        return next;
                    }
                }
            }
        }
    }
}
