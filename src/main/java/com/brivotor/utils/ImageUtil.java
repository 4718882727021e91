/*
 * Collects static helpers that download, decode, cache, save and compress Android bitmaps, and
 * that hand image loads to Glide. The network helpers open a URL stream or HttpURLConnection
 * themselves on the calling thread. getImage keeps decoded results in a shared static LruCache
 * keyed by URL, while getImageURI and saveImageURI keep downloaded bytes as files in a given
 * directory. Most Glide helpers follow one pattern: return early on a null Context, build
 * RequestOptions with a disk cache strategy and placeholder or error drawables, then call
 * Glide.with(context).load(...).into(target) inside a try block. Local helpers decode files, turn
 * NV21 bytes into bitmaps, write bitmaps to files and re-encode JPEG files under a size limit.
 */
package com.brivotor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every member is static, so the bitmap cache below is shared by all callers in the process.
 */
public class ImageUtil {

    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden. It is overridden here to
     * return each bitmap's byte count, so this limit is 5 MB of pixels.
     */
    private static LruCache<String, Bitmap> loadedBitmaps = new LruCache<String, Bitmap>(5 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Worked example: a 1000 by 1000 ARGB_8888 bitmap counts 4,000,000 bytes against the
            // 5,242,880 limit, so adding a second bitmap of that size evicts the first.
            return value.getByteCount();
        }
    };

    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * Divisor that turns a byte count into kilobytes in compressImage, so maxSize there is
     * measured in units of 1024 bytes.
     */
    public static final int BASE_UNIT = 1024;

    /**
     * Decodes the content behind uri through the ContentResolver, downscaled by imageSize as
     * BitmapFactory's inSampleSize: 4 gives a quarter of the width and height, and 1 gives full
     * size. A null Context or a missing file gives null. Other IO errors, including one raised
     * while closing the stream, are printed, and the method returns whatever was decoded by then,
     * which may be null.
     */
    public static Bitmap decodeUriAsBitmap(Context mContext, Uri uri, int imageSize) {
        if (mContext == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = imageSize;
            // try-with-resources closes the stream even when decodeStream throws.
            try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes the body straight from URL.openStream. An IOException, which includes a malformed
     * URL, returns null, and decodeStream also returns null for a body that is not an image.
     */
    public static Bitmap  netToLocalBitmap(String imgUrl){
        URL url;
        Bitmap bitmap = null;
        try {
            url = new URL(imgUrl);
            InputStream is = url.openStream();

            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }
    /**
     * Serves a bitmap from loadedBitmaps when one is cached under imageUrl. Otherwise it downloads
     * the whole body with a 5 second connect timeout, decodes it and caches it under the same URL,
     * so later calls with the same string skip the network.
     */
    public static Bitmap getImage(String imageUrl) {
        if(loadedBitmaps.get(imageUrl)!=null){
            return loadedBitmaps.get(imageUrl);
        }

        HttpURLConnection connection=null;
        try {
            URL url=new URL(imageUrl);
            connection=(HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.connect();
            InputStream inputStream=connection.getInputStream();
            // The body is buffered into a byte array first, so decodeByteArray always sees the
            // complete data.
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            int len=0;
            while ((len=inputStream.read(buffer))!=-1){
                baos.write(buffer,0,len);
            }

            byte[] buff=baos.toByteArray();
            baos.close();
            inputStream.close();
            Bitmap bitmap=BitmapFactory.decodeByteArray(buff,0,buff.length);
            // If decoding fails, decodeByteArray returns null and LruCache.put rejects the null
            // value with a NullPointerException, which the catch turns into a null return.
            loadedBitmaps.put(imageUrl,bitmap);
            return  bitmap;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            if(connection!=null){
                // Runs on both the success and the failure path, after the return value has been
                // fixed.
                connection.disconnect();
            }
        }

    }
    /**
     * Callers must pass a url that contains a slash. Without one, lastIndexOf returns -1, and
     * substring throws before the try, so the exception reaches the caller.
     */
    public static Uri getImageURI(final String  url, File dir) {
        // The file is named by the URL's last path segment. For example, ".../pic.png" gives
        // the file pic.png in dir.
        String fullName=url.substring(url.lastIndexOf("/"));
        File file=new File(dir,fullName);
        // An existing file is returned without a request, so a file saved by an earlier call is
        // reused as is.
        if(file.exists()){
            return Uri.fromFile(file);
        }
        try {
            URL url1=new URL(url);
            HttpURLConnection connection=(HttpURLConnection)url1.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Only a 200 response writes the file. Any other code returns null.
            if(connection.getResponseCode()==200){
                try (InputStream inputStream=connection.getInputStream();
                     FileOutputStream fos=new FileOutputStream(file)) {
                    byte[] buffer=new byte[1024];
                    int len=0;
                    while ((len=inputStream.read(buffer))!=-1){
                        fos.write(buffer,0,len);
                    }
                }

            }else{
                return null;
            }
        }catch (Exception e){
            // Deleting on any exception removes a partly written file, so the exists check above
            // cannot later return it as a complete download.
            file.delete();
            return null;
        }
        return  Uri.fromFile(file);
    }

    /**
     * Runs the same download as getImageURI but returns nothing, so a caller cannot tell a saved
     * file from a skipped one or a failure.
     */
    public static void saveImageURI(final String  url, File dir) {
        // This uses the same naming rule as getImageURI: the name is the URL's last path segment.
        String fullName=url.substring(url.lastIndexOf("/"));
        File file=new File(dir,fullName);
        if(file.exists()){
            return;
        }
        try {
            URL url1=new URL(url);
            HttpURLConnection connection=(HttpURLConnection)url1.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // A response other than 200 writes no file and raises no error.
            if(connection.getResponseCode()==200){
                try (InputStream inputStream=connection.getInputStream();
                     FileOutputStream fos=new FileOutputStream(file)) {
                    byte[] buffer=new byte[1024];
                    int len=0;
                    while ((len=inputStream.read(buffer))!=-1){
                        fos.write(buffer,0,len);
                    }
                }

            }
        }catch (Exception e){
            file.delete();
            return ;
        }

    }




    /**
     * Opens the file twice. The first stream is decoded with inJustDecodeBounds, which fills only
     * outWidth and outHeight in option and allocates no pixels. The second stream is decoded with
     * a fresh Options at inSampleSize 1, which is full size. A missing file is printed and gives
     * null.
     */
    public static Bitmap decodeFile(File file) {

        Bitmap bitmap = null;
        FileInputStream fis = null;
        FileInputStream fisCopy = null;
        try {
            // Read image width height
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            fisCopy = new FileInputStream(file);
            BitmapFactory.decodeStream(fisCopy, null, option);

            BitmapFactory.Options option2 = new BitmapFactory.Options();
            option2.inSampleSize = 1;
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, option2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fisCopy != null) {
                    fisCopy.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


    /**
     * Chooses Glide's GIF decoder when the URL ends with .gif and the bitmap decoder otherwise, so
     * an animated image under another extension shows as a still frame. A null or empty url
     * becomes an empty string, so endsWith and Uri.parse never receive null.
     */
    public static void glideLoadGif(Context context, String url, RequestListener requestListener, int placeholderResourceId, int errorPlaceResourceId, final ImageView imageView) {


        if(context  ==  null){  return;     }

        if(TextUtils.isEmpty(url))  url="";

        // One options object serves all four branches. DATA caches the fetched source bytes on
        // disk rather than the decoded result.
        RequestOptions  options  = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholderResourceId).error(errorPlaceResourceId).fitCenter() ;
        try{
            // The branches differ only in whether requestListener is attached. It is raw-typed, so
            // it receives whichever resource type asGif or asBitmap produces.
            if(requestListener !=  null){
                if(url.endsWith(".gif")){
                    Glide.with(context).asGif().load(Uri.parse(url))
                            .apply(options).listener(requestListener).into(imageView);
                }else{
                    Glide.with(context).asBitmap().load(Uri.parse(url))
                            .apply(options).listener(requestListener).into(imageView);
                }
            }else{
                if(url.endsWith(".gif")){
                    Glide.with(context).asGif().load(Uri.parse(url))
                            .apply(options).into(imageView);
                }else{
                    Glide.with(context).asBitmap().load(Uri.parse(url))
                            .apply(options).into(imageView);
                }
            }
        }catch (Exception e){

        }
    }



    /**
     * Uses the same options as the URL overload, but both branches load through asGif, so
     * resourceId is expected to name a GIF.
     */
    public   static  void glideLoadGif(Context context, int  resourceId, RequestListener  requestListener, int placeholderResourceId, int errorPlaceResourceId, final ImageView imageView){

        if(context  ==  null){  return; }

        RequestOptions  options  = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholderResourceId).error(errorPlaceResourceId).fitCenter() ;

        try{
            if(requestListener !=  null){
                Glide.with(context).asGif().load( resourceId)
                        .apply(options).listener(requestListener).into(imageView);
            }else{

                Glide.with(context).asGif().load( resourceId)
                        .apply(options).into(imageView);
            }

        }catch (Exception e){
        }

    }



    // for Gif
    public  static  void  glideLoadGifResource(Context  context, final  ImageView  imageView,  int  resourceId){

        // skipMemoryCache bypasses the memory cache, so each call produces a fresh GifDrawable.
        // RESOURCE stores the decoded result on disk rather than the source bytes.
        RequestOptions  requestOptions  = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE) ;

        Glide.with(context).asGif().load(resourceId).apply(  requestOptions  ).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's default handling.
                return false;
            }

            @Override
            public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                try {
                    //得到gif图片的帧数
                    int frameNum = resource.getFrameCount();
                    resource.start();
                    // Calling setLoopCount(1) after start limits the animation to a single pass.
                    resource.setLoopCount(1);


                    // GifDrawable does not expose per-frame delays, so reflection walks private
                    // members: GifDrawable.state, then GifState.frameLoader, then
                    // GifFrameLoader.gifDecoder, and it finally calls GifDecoder.getDelay(int) for
                    // each frame index. A missing field or method throws, and the catch prints the
                    // exception without affecting display.
                    Field gifStateField = GifDrawable.class.getDeclaredField("state");
                    gifStateField.setAccessible(true);

                    Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                    Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                    gifFrameLoaderField.setAccessible(true);

                    Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                    Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);

                    Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(gifStateField.get(resource)));
                    Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);

                    //每一帧需要播放的时间的总和，就是gif图片播放一轮需要的时间
                    int duration = 0;
                    // Example: frames with delays of 100, 100 and 50 ms add up to 250 ms for one
                    // pass.
                    for (int a = 0; a < frameNum; a++) {
                        //得到每一帧延迟的时间,并累加
                        int delay = (int) getDelay.invoke(gifDecoder, a);
                        duration += delay;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide place the drawable into imageView as usual.
                return false;
            }
        }).into(imageView);
    }

    /**
     * An empty url sets the error resource directly and leaves visibility unchanged. Otherwise
     * Glide loads the url with the given error and placeholder drawables.
     */
    public static  void  loadGlideGif(Context context, final ImageView imgView, String url, final int errorPlaceResourceId, final int placeholderResourceId, final boolean isShow){
        if(context == null) return;

        if(!TextUtils.isEmpty(url)){;

            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(errorPlaceResourceId).placeholder(
                            placeholderResourceId) ;

            try {
                Glide.with(context).load(url)
                        .apply(requestOptions).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // The listener returns false, so Glide afterwards still applies its error
                        // drawable to imgView, replacing the placeholder set here; the visibility
                        // change made by isShow persists.
                        imgView.setImageResource(placeholderResourceId);
                        if(isShow){
                            imgView.setVisibility(View.VISIBLE);   }
                        else {
                            imgView.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                }).into(imgView);
            }catch (Exception e){

            }

        }else{
            imgView.setImageResource(errorPlaceResourceId);
        }

    }
    /**
     * Follows the same flow with a caller's listener and no visibility handling. defaultResourceId
     * serves both as Glide's error drawable and as the image set directly when url is empty.
     */
    public static  void  loadGlideGif(Context context, ImageView  imgView, String url, final int defaultResourceId , final int placeholderResourceId, RequestListener  requestListener ){

        if(context == null) return;

        if(!TextUtils.isEmpty(url)){

            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(defaultResourceId).placeholder(placeholderResourceId) ;
            try{

                Glide.with(context).load(url).listener(requestListener).apply(requestOptions).into(imgView);

            }catch (Exception e){

            }

        }else{

            imgView.setImageResource(defaultResourceId);
        }
    }

    /**
     * An empty url leaves imgView untouched, unlike the overloads that take an error resource.
     * dontAnimate skips the transition when the bitmap arrives.
     */
    public static void loadBitmap(final Context mContext, final ImageView imgView, final String url){
        if(mContext == null) return;
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate();
            try {
                Glide.with(mContext).asBitmap().load(url).apply(options).into(imgView);
            }catch (Exception e){
            }
        }
    }
    /**
     * Loads a drawable resource id as a bitmap with the same options as the URL overload above.
     */
    public static void loadBitmap(final Context mContext, final int res, final ImageView iv) {
        if(mContext == null) return;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate();
        try {
            Glide.with(mContext).asBitmap().load(res).apply(options).into(iv);

        } catch (Exception e) {  e.printStackTrace();  }
    }

    public static void loadBitmap(final Context mContext, final ImageView imgView, final String url, final int errorResourceId, final int placeholderResourceId){

        if(mContext == null) return;
        if(!TextUtils.isEmpty(url)){
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).error(errorResourceId)
                    .placeholder(placeholderResourceId).dontAnimate();

            try {

                Glide.with(mContext).asBitmap().load(url).apply(options).into(imgView);

            }catch (Exception e){
            }

        }else{
            // An empty url bypasses Glide and shows the error resource at once.
            imgView.setImageResource(errorResourceId);
        }
    }
    /**
     * Drawable counterpart of the overload above. An empty url sets the error Drawable directly.
     */
    public static void loadBitmap(final Context mContext, final ImageView imgView, final String url, final Drawable errorResourceId, final Drawable placeholderResourceId){

        if(mContext == null) return;
        if(!TextUtils.isEmpty(url)){
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).error(errorResourceId)
                    .placeholder(placeholderResourceId).dontAnimate();

            try {

                Glide.with(mContext).asBitmap().load(url).apply(options).into(imgView);

            }catch (Exception e){
            }

        }else{
            imgView.setImageDrawable(errorResourceId);
        }
    }

    /**
     * Adds only the null Context check and the try block. Everything else comes from the caller's
     * requestOptions and Glide's defaults.
     */
    public static   void  loadImage(Context mContext, ImageView imageView, String  url, RequestOptions  requestOptions){

        if(mContext == null) return;
        try{


            Glide.with(mContext).load(url).apply(requestOptions).into(imageView);

        }catch (Exception e){

        }
    }

    public static   void  loadImage(Context mContext, ImageView  imageView, String  url, RequestOptions  requestOptions, RequestListener  requestListener){

        if(mContext == null) return;
        try{

            Glide.with(mContext).load(url).apply(requestOptions).listener(requestListener).into(imageView);

        }catch (Exception e){

        }
    }

    /**
     * Loads a resource id with Glide's default options.
     */
    public static   void  loadImage(Context  mContext, ImageView  imageView, int  res){

        if(mContext == null) return;

        try{

            Glide.with(mContext).load(  res   ).into(imageView);

        }catch (Exception e){

        }
    }


    /**
     * Loads url with rounded corners through baseAngleOptions, using defaultResource as the
     * placeholder, and also as the image itself when url is empty.
     */
    public static void loadAngleImage(Context  context, ImageView iv, String url, int defaultResource){

        if(iv == null || context == null) return;
        //图片加载之前，需要判断 Activity 是否存活！！！
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with throws for a destroyed Activity, so returning here keeps both loads below
            // from failing. A finishing Activity is skipped as well.
            if (activity.isFinishing() || activity.isDestroyed()) { // 或者判断是否是 destory
                return;
            }
        }

        if(TextUtils.isEmpty(url)){

            // This branch sits outside the try, so an exception here reaches the caller.
            Glide.with(  context   ).load( defaultResource  ).apply( baseAngleOptions(context, defaultResource, iv, ANGLENUM ))
                    .into( iv  );

            return;
        }

        try{

            // Both branches issue the same request. Without asGif or asBitmap, Glide picks the
            // decoder from the data, so GIF and non-GIF URLs load the same way here.
            if(url.contains(".gif")){

                Glide.with(  context ).load(  url  ).apply( baseAngleOptions( context, defaultResource, iv, ANGLENUM) ).into( iv );

            }else{
                Glide.with(  context ).load(  url  ).apply( baseAngleOptions( context, defaultResource, iv, ANGLENUM ) )
                        .into( iv );

            }

        }catch (Exception e){
            e.printStackTrace();

            // On an exception the default resource is set directly, so the view does not stay
            // empty.
            iv.setImageResource( defaultResource);
        }

    }

    /**
     * Corner argument that loadAngleImage passes to GlideRoundTransform.
     */
    private  final static  int  ANGLENUM = 6 ;

    /**
     * Shared options for loadAngleImage: defaultResource is the placeholder, angleRange goes to
     * GlideRoundTransform, and DATA caches the source bytes on disk.
     */
    private static RequestOptions   baseAngleOptions(Context context, int  defaultResource, ImageView iv, int angleRange){

        return new RequestOptions().centerCrop().transform(new GlideRoundTransform(context , angleRange ) ).placeholder(defaultResource).diskCacheStrategy(
                DiskCacheStrategy.DATA  );

    }

    public static void loadBg(Context context, RelativeLayout  relativeLayout, String  url){

        // A ViewTarget lets the loaded Drawable become the layout's background rather than an
        // ImageView's content, and Glide sizes the request from the layout. There is no null check
        // or try block, so exceptions reach the caller.
        Glide.with(context).load(url).into(new ViewTarget<RelativeLayout, Drawable>(relativeLayout) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                relativeLayout.setBackground(resource);
            }
        });

    }

    /**
     * Delivers the bitmap to the caller's SimpleTarget instead of a view, using baseOptions.
     */
    public static   void  loadImage(final Context mContext, String  url, final SimpleTarget simpleTarget){

        if(mContext == null) return;
        try{

            Glide.with(mContext).asBitmap().load(url).apply(ImageUtil.baseOptions()).into(simpleTarget);

        }catch (Exception e){

        }
    }

    public static   void  loadImage(Context   mContext, ImageView  imageView, String  url, RequestListener requestListener){

        if(mContext == null) return;
        try{

            Glide.with(mContext).load(url).listener(requestListener) .into(imageView);

        }catch (Exception e){

        }
    }

    /**
     * Acts only when picUrl is empty, setting resStandard directly on iv. A non-empty picUrl
     * leaves iv as it was.
     */
    public  static   void loadGlideShape(Context mContext, ImageView iv, String picUrl, int resStandard, int holder, int error, RequestListener listener){

        if(mContext == null) return;
        if(TextUtils.isEmpty(picUrl)){
            iv.setImageResource(resStandard);
        }
    }


    //   保存图片到本地。
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {

        // Rejects a null or zero-sized bitmap and a null file before opening any stream, so bad
        // input leaves an existing file untouched.
        if (isEmptyBitmap(src) || file == null) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest setting for lossy formats and is ignored for PNG. The
            // result is compress's own success flag, and the stream is closed afterwards.
            return src.compress(format, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    public static Bitmap getBitmapFromByte(byte[] temp,int width,int height) {
        // Wraps NV21 bytes, which need width*height*3/2 bytes (460,800 for 640 by 480), then
        // encodes them to JPEG at quality 100 and decodes that JPEG into a Bitmap.
        YuvImage image = new YuvImage(temp, ImageFormat.NV21, width, height, null);
        // The initial capacity is only a starting size; the stream grows if the JPEG is larger.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(temp.length);
        // The rectangle covers the whole frame. compressToJpeg returns false on failure, which
        // gives null.
        if (image.compressToJpeg(new Rect(0, 0,width, height), 100,stream)) {
            byte[] bytes = stream.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }else
            return null;
    }

    /**
     * ALL caches both the source data and the transformed result on disk.
     */
    private static RequestOptions baseOptions(){  return  new  RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()  ;  }


    //压缩图片
    public static void compressImage(File temp, int maxSize){
        // Re-encodes temp in place as JPEG, starting at quality 80 and lowering it by 10 until the
        // output is at most maxSize kilobytes or quality reaches 0. The pixel dimensions are
        // unchanged, and the file becomes a JPEG even if it held another format.
        FileOutputStream out = null;
        ByteArrayOutputStream baos = null;
        try {
            //打开一个输入文件
            Bitmap bitmap = BitmapFactory.decodeFile(temp.getAbsolutePath());
            baos = new ByteArrayOutputStream();
            //压缩到指定输出流，可以是任意类型的输出流，如ByteArrayOutputStream，也可以是文件输出流，
            //当然也可以是网络输出流，当我们需要把bitmap在网络流中传送的时候就可以这样操作了，
            //但是大部分时候都是把bitmap保存到一个文件中
            int quality = 80;
            // A file that does not decode gives a null bitmap, so this call throws, the catch
            // prints it and temp keeps its content.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            //判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
            while (baos.toByteArray().length / BASE_UNIT > maxSize && quality > 0) {
                //重置baos即让下一个写入的数据覆盖之前的内容
                baos.reset();
                // Example with maxSize 100: if quality 80 gives 250 KB, 70 gives 180 KB, 60 gives
                // 120 KB and 50 gives 90 KB, the loop stops at 50. Sizes are integer-divided, so
                // up to 103,423 bytes counts as 100 and passes. If even quality 0 is too large,
                // the loop still ends and that output is written.
                quality -= 10;
                //这里压缩quality%，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }

            //压缩好后写入到文件中
            out = new FileOutputStream(temp);
            // temp is opened for writing, which truncates it, only after compression has
            // succeeded, so a failure earlier leaves the original file intact.
            out.write(baos.toByteArray());
            //压缩后尺寸是不变的,只져改变的是质量
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Both streams are closed whether or not the write succeeded. Closing a
            // ByteArrayOutputStream has no effect, but the call is harmless.
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(baos != null){
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }






    public static void displayImage(String iconUrl, ImageView iconImageView, boolean isNeedThumbnail) {
    }

}
