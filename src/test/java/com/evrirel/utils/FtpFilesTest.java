/*
 * Calls the FTPTools, FileUploadTool and FtpUtil file helpers directly, without the web layer,
 * against the FTP server from the settings, and checks each result on disk under FTP_ROOT, the
 * folder that server serves, or in local folders under HOME. Each test works under fresh uid
 * names, mostly below /i13, so runs never share files, and several tests delete what they
 * uploaded. read drains and closes a returned stream so that whole downloads can be compared byte
 * for byte.
 */
package com.evrirel.utils;

import static com.evrirel.utils.ImagesControllerTest.FTP_ROOT;
import static com.evrirel.utils.ImagesControllerTest.HOME;
import static com.evrirel.utils.ImagesControllerTest.bytes;
import static com.evrirel.utils.ImagesControllerTest.setting;
import static com.evrirel.utils.ImagesControllerTest.uid;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrirel.utils.service.impl.FTPTools;
import com.evrirel.utils.service.impl.FileUploadTool;
import com.evrirel.utils.service.impl.FtpUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.Util;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

/** The parts' file calls against the FTP server of the settings, which serves ftp.properties' rootPath. */
class FtpFilesTest {

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Util.copyStream from commons-net copies until the end of the stream, so a download cut
        // short shows up as a shorter array.
        Util.copyStream(in, out);
        in.close();
        return out.toByteArray();
    }

    @Test
    void ftpToolsConnectsUploadsAndDownloadsWholeFiles() throws Exception {
        FTPClient client = new FTPClient();
        // Only connect and disconnect take the client; the upload and download calls below are
        // given no client and handle their own connections.
        assertTrue(FTPTools.connect(client));
        FTPTools.disconnect(client);
        String name = uid() + ".bin";
        // 12 MiB, so the byte-for-byte checks cover a long transfer rather than a single small
        // buffer.
        byte[] file = bytes(12 * 1024 * 1024);
        assertTrue(FTPTools.upload(new ByteArrayInputStream(file), name));
        assertArrayEquals(file, Files.readAllBytes(new File(FTP_ROOT, name).toPath()));
        assertArrayEquals(file, read(FTPTools.downloadFtpFile("/" + name)));
        FTPTools.deleteFile("/", name);
        assertFalse(new File(FTP_ROOT, name).exists());
    }

    @Test
    void ftpToolsKeepFilesInCataloguesAndFetchThemToLocalFolders() throws Exception {
        String dir = "/i13/" + uid();
        byte[] file = bytes(900);
        // The nested folder dir/x does not exist yet, so a true result means uploadByCatalogue
        // made the whole path before writing a.jpg.
        assertTrue(FTPTools.uploadByCatalogue(new ByteArrayInputStream(file), "a.jpg", dir + "/x"));
        assertArrayEquals(file, Files.readAllBytes(new File(FTP_ROOT + dir + "/x/a.jpg").toPath()));
        String local = HOME + dir;
        // The three-argument download returns the bytes and is given the local folder local to
        // work in.
        assertArrayEquals(file, FTPTools.downloadFtpFile(dir + "/x", local, "a.jpg"));
        assertTrue(FTPTools.downFtpFileToLocal(dir + "/x/", local + "/named-", "a.jpg"));
        assertArrayEquals(file, Files.readAllBytes(new File(local + "/named-a.jpg").toPath()));
        assertTrue(FTPTools.downFtpFileToLocal(dir + "/x/a.jpg", local + "/whole.jpg", null));
        assertArrayEquals(file, Files.readAllBytes(new File(local + "/whole.jpg").toPath()));
        FTPTools.deleteFile(dir + "/x", "a.jpg");
        assertFalse(new File(FTP_ROOT + dir + "/x/a.jpg").exists());
    }

    @Test
    void ftpToolsFetchOfAMissingFileFailsUntilTheFileIsThere() throws Exception {
        String dir = "/i13/" + uid();
        String local = HOME + dir;
        // Both fetches of the missing file fail without leaving a local file, and the same calls
        // succeed once the file is uploaded, so a failed fetch leaves nothing in the way of a
        // later one.
        assertNull(FTPTools.downloadFtpFile(dir, local, "a.jpg"));
        assertFalse(FTPTools.downFtpFileToLocal(dir + "/", local + "/named-", "a.jpg"));
        assertFalse(new File(local + "/named-a.jpg").exists());
        byte[] file = bytes(800);
        assertTrue(FTPTools.uploadByCatalogue(new ByteArrayInputStream(file), "a.jpg", dir));
        assertArrayEquals(file, FTPTools.downloadFtpFile(dir, local, "a.jpg"));
        assertTrue(FTPTools.downFtpFileToLocal(dir + "/", local + "/named-", "a.jpg"));
        assertArrayEquals(file, Files.readAllBytes(new File(local + "/named-a.jpg").toPath()));
        FTPTools.deleteFile(dir, "a.jpg");
    }

    @Test
    void fileUploadToolWritesUnderTheRootThatFtpServes() throws Exception {
        // The folder is relative with a trailing slash; reading it back over FTP as /dir shows
        // FileUploadTool writes under the folder the FTP server serves.
        String dir = "i13/" + uid() + "/";
        byte[] file = bytes(700);
        assertTrue(FileUploadTool.uploadByCatalogue(new ByteArrayInputStream(file), "s.jpg", dir));
        assertArrayEquals(file, read(FTPTools.downloadFtpFile("/" + dir + "s.jpg")));
        assertTrue(FileUploadTool.uploadByCatalogue(new ByteArrayInputStream(file), "照片.jpg", dir));
        assertArrayEquals(file, read(FTPTools.downloadFtpFile("/" + dir + "照片.jpg")));
        // SequenceInputStream reports the empty first stream's available() of 0, so this upload
        // only succeeds if the whole stream is read rather than just what is available at first.
        InputStream joined = new SequenceInputStream(new ByteArrayInputStream(new byte[0]), new ByteArrayInputStream(file));
        assertTrue(FileUploadTool.uploadByCatalogue(joined, "j.jpg", dir));
        assertArrayEquals(file, Files.readAllBytes(new File(FTP_ROOT + "/" + dir + "j.jpg").toPath()));
        assertTrue(FileUploadTool.uploadByCatalogue(new MockMultipartFile("f", file), "m.jpg", dir));
        assertTrue(FileUploadTool.uploadVideosByCatalogue(new MockMultipartFile("f", file), "v.mp4", dir + "video/"));
        String video = FTP_ROOT + "/" + dir + "video/v.mp4";
        assertArrayEquals(file, read(FileUploadTool.downloadFile(video)));
        assertArrayEquals(file, Files.readAllBytes(new File(FTP_ROOT + "/" + dir + "m.jpg").toPath()));
        FileUploadTool.deleteFile(video);
        assertFalse(new File(video).exists());
        assertNull(FileUploadTool.downloadFile(video));
        // The video upload above left a folder named video in dir, so a file of that name cannot
        // be written and the call gives false.
        assertFalse(FileUploadTool.uploadByCatalogue(new ByteArrayInputStream(file), "video", dir));
        // A folder climbing out with ../ is refused, and the check below confirms nothing was
        // written beside FTP_ROOT.
        assertFalse(FileUploadTool.uploadByCatalogue(new ByteArrayInputStream(file), "s.jpg", "../i13-outside/"));
        assertFalse(new File(new File(FTP_ROOT).getParentFile(), "i13-outside/s.jpg").exists());
    }

    @Test
    void uploadIntoAFolderTakenByAFileFails() throws Exception {
        // FtpUtil takes the connection settings as arguments, so they are read from
        // system.properties here.
        String host = setting("system.properties", "ftp.ip");
        String user = setting("system.properties", "ftp.username");
        String password = setting("system.properties", "ftp.password");
        int port = Integer.parseInt(setting("system.properties", "ftp.port"));
        String dir = "/i13/" + uid() + "/";
        String name = uid() + ".jpg";
        // A plain file named taken now occupies the spot, so a folder of that name cannot be made
        // below.
        assertTrue(FtpUtil.uploadFile(host, user, password, port, dir, "taken", new ByteArrayInputStream(bytes(5))));
        assertFalse(FtpUtil.uploadFile(host, user, password, port, dir + "taken/", name, new ByteArrayInputStream(bytes(6))));
        // The failed upload must not fall back to writing the file in the root, either through
        // FtpUtil or through FTPTools below.
        assertFalse(new File(FTP_ROOT, name).exists());
        assertFalse(FTPTools.uploadByCatalogue(new ByteArrayInputStream(bytes(6)), name, dir + "taken"));
        assertFalse(new File(FTP_ROOT, name).exists());
    }

    @Test
    void ftpUtilDownloadOfAMissingFileGivesNull() throws Exception {
        // assertTimeoutPreemptively runs the call in another thread and aborts it after 30
        // seconds, so a download that hangs fails the test instead of blocking the run; otherwise
        // the missing file must give null.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertNull(FtpUtil.downloadFtpFileAsStream(setting("system.properties", "ftp.ip"),
            setting("system.properties", "ftp.username"), setting("system.properties", "ftp.password"),
            Integer.parseInt(setting("system.properties", "ftp.port")), "/i13/none/", uid() + ".jpg")));
    }
}
