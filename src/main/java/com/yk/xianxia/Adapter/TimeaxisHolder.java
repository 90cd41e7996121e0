/*
 * Caches the views of one TimeaxisAdapter timeline row, looked up by id once from the inflated row
 * so later binds reuse them. The fields are package-private, so code in this package reads them
 * directly. The constructor binds every field: four section layouts, seven text views, four
 * images, a tag layout, two side bars and an action layout.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.R;

class TimeaxisHolder {
    final TimeaxisAdapter adapter;

    RelativeLayout headerLayout,bodyLayout,footerLayout,extraLayout;
    TextView titleText, dateText, timeText, countText,likeText,replyText,shareText;
    ImageView avatarImage,photoImage,badgeImage,coverImage;
    RelativeLayout tagLayout;
    LinearLayout leftBar,rightBar;
    RelativeLayout actionLayout;

    /**
     * convertView must be the inflated row holding all these ids. Any id not found leaves its
     * field null.
     */
    public TimeaxisHolder(TimeaxisAdapter timeaxisAdapter, View convertView) {
        adapter = timeaxisAdapter;
        
        headerLayout = (RelativeLayout) convertView.findViewById(R.id.ittHeaderLayout);
        bodyLayout = (RelativeLayout) convertView.findViewById(R.id.ittBodyLayout);
        footerLayout = (RelativeLayout)convertView.findViewById(R.id.ittFooterLayout);
        extraLayout = (RelativeLayout)convertView.findViewById(R.id.ittExtraLayout);
        

        titleText = (TextView) convertView.findViewById(R.id.ittTitleText);
        dateText = (TextView) convertView.findViewById(R.id.ittDateTextView);
        // timeText is bound to the item_sd_layout_title id, the same id the scene detail holders
        // use for their title.
        timeText = (TextView) convertView.findViewById(R.id.item_sd_layout_title);
        countText = (TextView) convertView.findViewById(R.id.ittCountTextView);
        // These text ids, like leftBar, rightBar and actionLayout, lack the itt prefix.
        // findViewById returns the first match in the row, so each id should appear only once
        // there.
        likeText = (TextView) convertView.findViewById(R.id.likeText);
        replyText = (TextView) convertView.findViewById(R.id.replyText);
        shareText = (TextView) convertView.findViewById(R.id.shareText);

        avatarImage = (ImageView) convertView.findViewById(R.id.ittAvatarImageView);
        photoImage = (ImageView) convertView.findViewById(R.id.ittPhotoImageView);
        badgeImage = (ImageView) convertView.findViewById(R.id.ittBadgeImageView);
        coverImage = (ImageView) convertView.findViewById(R.id.ittCoverImageView);

        tagLayout = (RelativeLayout) convertView.findViewById(R.id.ittTagLayout);

        leftBar = (LinearLayout) convertView.findViewById(R.id.leftBar);
        rightBar = (LinearLayout) convertView.findViewById(R.id.rightBar);
        actionLayout = (RelativeLayout) convertView.findViewById(R.id.actionLayout);
    }

}
