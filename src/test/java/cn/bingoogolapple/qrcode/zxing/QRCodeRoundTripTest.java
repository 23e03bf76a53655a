package cn.bingoogolapple.qrcode.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeRoundTripTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A code drawn with a logo in its middle and saved as a picture reads back as its text. */
    @Test
    public void encodedCodeDecodesFromAPicture() throws Exception {
        String content = "http://app.example/promotion?inviteCode=A12B";
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap code = QRCodeEncoder.syncEncodeQRCode(content, 300, Color.BLACK, logo);

        File picture = folder.newFile("code.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(picture.toPath(), png.toByteArray());
        assertEquals(content, a.a(picture.getPath()));

        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(a.a(blank));
    }
}
