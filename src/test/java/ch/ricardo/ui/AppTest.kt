package ch.ricardo.ui

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.backend.Backend

/** A test class whose tests run the app against a backend stand-in of its own (one a class), each test in a new app process. */
abstract class AppTest {

    companion object {
        @JvmStatic
        protected lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()
}
