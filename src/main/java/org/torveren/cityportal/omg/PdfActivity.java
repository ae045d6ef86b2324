/*
 * Downloads a PDF into the app's cache folder with OkHttp, then draws each page into a bitmap and
 * appends one ImageView per page to llPages. onCreate sets the title and starts download. The
 * download callback runs on OkHttp's thread and writes the file there, then hands off to the main
 * thread, where showPages renders the file or showError shows a Snackbar. llPages is the state
 * these steps share, and it is looked up before the download starts.
 */
package org.torveren.cityportal.omg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the document whose URL is the "data" extra and shows its pages one below the other.
 * The optional "url" extra is the document's file name, shown as the title. A failed download or
 * an unreadable file shows the connection error instead.
 */
public class PdfActivity extends AppCompatActivity {
    /**
     * showPages only ever appends to this container, one ImageView per page, in page order.
     */
    LinearLayout llPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        llPages = findViewById(R.id.ll_pdf_pages);
        String name = getIntent().getStringExtra("url");
        if (name != null && !name.isEmpty()) {
            setTitle(name);
        }
        download(getIntent().getStringExtra("data"));
    }

    private void download(String url) {
        // Every download writes this same cache file, so a later document replaces the earlier
        // one's bytes.
        final File file = new File(getCacheDir(), "document.pdf");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The file is opened, which creates or truncates it, before the status is checked.
                // A non-success status becomes an IOException, so it takes the same path as a
                // network failure.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    out.write(response.body().bytes());
                    // OkHttp calls back off the main thread, and views may only be touched on the
                    // main thread, so rendering is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPages(file);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    // The finally block releases the response on success and failure alike.
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                });
            }
        });
    }

    private void showPages(File file) {
        // The renderer owns the descriptor: it closes it on close, and when it refuses the file.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // Rendering leaves unpainted areas transparent, so the bitmap is filled white
                // first to give the page a background.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the loop opens the next.
                page.close();
                ImageView imageView = new ImageView(this);
                // This keeps the page's aspect ratio when the ImageView is scaled to fit the
                // container.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                llPages.addView(imageView);
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught as well as IOException, so a renderer or bitmap error
            // also ends in the Snackbar rather than a crash. Pages already added stay on screen.
            e.printStackTrace();
            showError();
        }
    }

    private void showError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.connection_error, Snackbar.LENGTH_LONG).show();
    }
}
