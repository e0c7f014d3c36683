/*
 * Drives the download manager built by DownloaderModule, with its records in a "downloads"
 * SharedPreferences file, against a local MockWebServer under Robolectric. Each test enqueues a
 * download by id, waits on that id's progress, then checks the file on disk and isSuccessful. A
 * full download is kept and hashed, an unknown id errors, a server error leaves no file, and a
 * removal mid-download cuts it short without an error.
 */
package com.galvovel.izurvive.data.downloader

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.data.file.FileModule
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OkHttpDownloadManagerTest {

  private val server = MockWebServer()
  private val context: Context = ApplicationProvider.getApplicationContext()
  private val module = DownloaderModule()
  private val manager = module.createOkHttpDownloadManager(
    module.createOkHttpDownloader(module.createOkHttpClient()),
    context.getSharedPreferences("downloads", Context.MODE_PRIVATE)
  )

  @Before
  fun setUp() = server.start()

  @After
  fun tearDown() = server.shutdown()

  @Test
  fun `a map file is fetched over HTTP, hashed, remembered and removed again`() {
    // Bytes cycle through 0 to 250, so the content is not uniform and a truncated or shifted file
    // fails the comparison.
    val body = ByteArray(100_000) { (it % 251).toByte() }
    server.enqueue(MockResponse().setBody(Buffer().write(body)))
    val file = File(context.filesDir, "map.mbtiles")

    manager.enqueue("map_1", server.url("/maps/map.mbtiles").toString(), file, "title", "summary")
      .blockingAwait()
    // Blocks until the progress stream terminates, that is, until the download is over.
    manager.observeProgress("map_1").blockingSubscribe()

    assertEquals("/maps/map.mbtiles", server.takeRequest().path)
    assertArrayEquals(body, file.readBytes())
    assertTrue(manager.isSuccessful("map_1"))
    // The MD5 digest as 32 lowercase hex digits, left-padded with zeros because BigInteger drops
    // leading zero bytes.
    val expected = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(body)))
    assertEquals(expected, FileModule().provideMd5FileService().hashFile(file).blockingGet())

    manager.remove("map_1").blockingAwait()
    assertFalse(manager.isSuccessful("map_1"))
  }

  @Test
  fun `an id that was never enqueued reports no download`() {
    manager.observeProgress("unknown").test().assertError(NoDownloadException::class.java)
  }

  @Test
  fun `a failed response deletes the partial file and is not remembered`() {
    server.enqueue(MockResponse().setResponseCode(500))
    val file = File(context.filesDir, "broken.mbtiles")

    manager.enqueue("map_2", server.url("/maps/broken.mbtiles").toString(), file, "title", "summary")
      .blockingAwait()
    manager.observeProgress("map_2").test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)

    assertFalse(manager.isSuccessful("map_2"))
    assertFalse(file.exists())
  }

  @Test
  fun `a download removed while it runs stops, without an error, and is not remembered`() {
    val errors = CopyOnWriteArrayList<Throwable>()
    // Errors no subscriber receives land here, so an empty list at the end shows the removal
    // raised none.
    RxJavaPlugins.setErrorHandler { errors.add(it) }
    // About 4096 bytes per 100 ms, so the 100,000 bytes take roughly 2.4 seconds and the removal
    // lands mid-download.
    server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(100_000))).throttleBody(4096, 100, TimeUnit.MILLISECONDS))
    val file = File(context.filesDir, "removed.mbtiles")
    manager.enqueue("map_3", server.url("/maps/removed.mbtiles").toString(), file, "title", "summary").blockingAwait()
    // Polls until the first bytes are on disk, so the removal happens while the body is still
    // arriving.
    while (file.length() == 0L) Thread.sleep(20)

    manager.remove("map_3").blockingAwait()
    // Longer than the roughly 2.4 seconds the whole body needs, so a download that kept going
    // would have reached 100,000 bytes.
    Thread.sleep(3000)
    RxJavaPlugins.reset()

    assertTrue(file.length() < 100_000)
    assertFalse(manager.isSuccessful("map_3"))
    assertEquals(emptyList<Throwable>(), errors)
  }
}
