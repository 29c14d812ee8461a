package model;

import java.util.List;

// a further page of an album's photos (the "next" URL of the Graph paging)
public class FacebookPagingModel {

    public List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean> data;
    public FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.PagingBeanX paging;
}
