/*
 * Works like NetImageView but in Bitmaps: its static map holds Bitmaps shared by all instances,
 * doInBackground returns a Bitmap, and onPostExecute shows it with setImageBitmap. A load call
 * chooses a URL and starts a LoadImageTask. Its onPreExecute sets cacheDir before doInBackground
 * checks for the disk file named from the URL, then the map, and otherwise downloads straight into
 * that file. A file left on disk must decode to a bitmap: undecodable or partly written files are
 * deleted so the next load fetches them again.
 */
package com.bririvo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bririvo.util.PathMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.nutz.lang.Files;
import org.nutz.lang.Lang;

/**
 * 根据URl地址，动态从网上下载图片的自定义ImageView，
 * 在图片已经下载到本地的情况下，会优先使用本地的图片，
 * 图片显示速度贼快，同时带图片缓存功能,使用方法相当简单：
 * 图片地址 http://images.example/xxx.png
 * 在xml布局中添加
 *<com.bririvo.ui.NetImageViewBitmap
 android:layout_width="50dp"
 android:background="#212121"
 android:id="@+id/gt_img_icon1"
 android:layout_height="50dp"
 />
 * 然后在代码中调用:
 *
 * NetImageViewBitmap img = (NetImageViewBitmap) findViewById(R.id.gt_img_icon1);
 img.load(item.getIcon());
 */
public class NetImageViewBitmap extends ImageView {
    //存放下载的图片到缓存,这里没有考虑缓存的清理问题,应该考虑的
    public static Map<String,Bitmap> NET_IMAGE_CACHE = PathMap.hasMap();
    public NetImageViewBitmap(Context context) {
        super(context);
    }

    public NetImageViewBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageViewBitmap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Assigned in each task's onPreExecute, which AsyncTask runs on the UI thread before
     * doInBackground reads it.
     */
    private File cacheDir ;

    private void createCacheDir(){
        cacheDir = new File(Environment.getExternalStorageDirectory(), "imageCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
    /**
     * *从网络动态加载图片*
     * @param imgPath
     * @param defImgPath
     */
    public void load(String imgPath ,String defImgPath){
        try {
            // With no imgPath the default URL is tried; if both are empty, no task starts and the
            // current image stays. A malformed URL is only printed.
            if(imgPath ==null || imgPath.equals("")){
                //如果图片不存在就使用默认的图片地址！
                if(defImgPath ==null || defImgPath.equals("")){

                }else{
                    //有默认的图片被选择
                    URL imgUrl = new URL(defImgPath);
                    new LoadImageTask().execute(imgUrl);
                }
            }else{
                URL imgUrl = new URL(imgPath);
                new LoadImageTask().execute(imgUrl);
            }
        } catch (Exception e) {
            System.err.println("动态加载图片失败:"+e.getLocalizedMessage());
        }
    }


    /**
     * 使用资源文件
     * @param imgPath
     * @param resource
     */
    public void load(String imgPath,int resource){
        try {
            if(imgPath ==null || imgPath.equals("")){
                // Non-positive resource ids are skipped, leaving the view unchanged.
                if(resource>0){
                    this.setImageResource(resource);
                }
            }else{
                URL imgUrl = new URL(imgPath);
                new LoadImageTask().execute(imgUrl);
            }
        } catch (Exception e) {
            System.err.println("动态加载图片失败:"+e.getLocalizedMessage());
        }
    }

    /**
     * 默认为null要保证imgPath变量一定存在了
     * @param imgPath
     */
    public void load(String imgPath){
        // Binds to the String overload because an int cannot be null.
        load(imgPath,null);
    }

    /**
     * 通过网络动态加载图片
     */
    private class LoadImageTask extends AsyncTask<URL,Integer,Bitmap> {

        @Override
        protected void onPreExecute() {
            //准备动作 可以执行UI线程的东西
            createCacheDir();
        }

        @Override
        protected Bitmap doInBackground(URL... urls) {
            Bitmap b = null;
            Drawable d = null;
            //文件保存的名称
            String filePath = urls[0].toString();
            // Both the file name and the map key are the MD5 of the whole URL text, a dot, then
            // the URL's suffix, so the same URL from any view reuses one entry.
            String savePath = String.format("%s.%s",Lang.md5(filePath), Files.getSuffixName(filePath));
            File saveFile = new File(cacheDir,savePath);

            if(saveFile.exists() ){
                //图片已经下载过了！
                if(NET_IMAGE_CACHE.get(savePath)!=null){
                    // A cached Bitmap is reused without reading the file; only non-null entries
                    // count.
                    b = NET_IMAGE_CACHE.get(savePath) ;
                }else{
                    d = Drawable.createFromPath(saveFile.getAbsolutePath());
                    // A file that does not decode to a BitmapDrawable is removed so a later load
                    // downloads it again; b stays null.
                    if (d instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) d ;
                        b = bd.getBitmap();
                        //加入到缓存
                        NET_IMAGE_CACHE.put(savePath, b);
                    } else {
                        saveFile.delete();
                    }
                }
            }else{
                //图片来自于文件 / sdcard/imageCache/test.png
                //图片没有下载过不存在
                URL url = null;
                try {
                    int BUFFER_SIZE = 1024;
                    url = urls[0];
                    HttpURLConnection conn  = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(5*1000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);//允许输入流
                    int responseCode = conn.getResponseCode();
                    // Non-200 responses write nothing and return null, so setImageBitmap(null)
                    // clears the view.
                    if(responseCode ==HttpURLConnection.HTTP_OK){
                        InputStream netInputs =  conn.getInputStream();
                        // Unlike NetImageView, the bytes go straight into the final file, so the
                        // catch below deletes it if the copy or decode fails; otherwise the
                        // exists() check would take a partial file as complete.
                        FileOutputStream downOutputStr = new FileOutputStream(saveFile);
                        //保存到内存优先的级别，而且要保存到文档中，所以就准备了这两个流
                        byte[] buffers = new byte[BUFFER_SIZE];
                        int len  = 0;
                        while((len=netInputs.read(buffers)) !=-1){
                            downOutputStr.write(buffers, 0, len);
                        }
                        netInputs.close();
                        downOutputStr.close();
                        d = Drawable.createFromPath(saveFile.getAbsolutePath());
                        // If decoding yields null or a non-bitmap drawable, this line throws
                        // NullPointerException or ClassCastException, which lands in the catch and
                        // removes the file.
                        BitmapDrawable bd = (BitmapDrawable) d;
                        b = bd.getBitmap();
                        //加入到缓存
                        NET_IMAGE_CACHE.put(savePath, b);
                    }else{
                        //服务器连接不上
                    }
                } catch (Exception e) {
                    System.out.println("下载图片失败:"+url+">>"+e.getLocalizedMessage());
                    saveFile.delete();
                }
            }
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap drawable) {
            //完成UI线程动作如赋值给输入的ImageView
            //图片在doInBackground里面生成
            paintTheImg(drawable);
        }
    }

    /**
     * 设置监听的图片
     * @param drawable
     */
    private void paintTheImg(Bitmap drawable) {
        this.setImageBitmap(drawable);
    }
}
