/*
 * Starts the stub server as a child process on local port 443, unless something already answers
 * there. ensure is called from before. It makes the key store when missing and recompiles the
 * server when any source is newer than its main class. It then launches the server and blocks
 * until its output reports ready. The process handle lives in the companion and is shared by every
 * rule instance, and ensure is synchronized, so concurrent callers cannot start two servers.
 */
package com.valdato.zeri.testing

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource

/**
 * JUnit 4 class rule that makes sure the stub server (stubs/server) answers on 127.0.0.1:443: if the port
 * already answers it does nothing, otherwise it makes the key store and classes when missing, starts the
 * server as a separate process, waits for "stub-server ready" and stops it at JVM exit.
 */
class StubServerRule : ExternalResource() {
    override fun before() = ensure()

    companion object {
        private const val DIR = "target/stub-server"
        private var process: Process? = null

        @Synchronized
        fun ensure() {
            // Any listener on the port also counts, so a server left running by an earlier run is
            // reused rather than started again.
            if (process?.isAlive == true || answers()) return
            val p12 = File("$DIR/stub.p12")
            if (!p12.exists()) {
                File(DIR).mkdirs()
                val san = File("stubs/server/hosts").readLines().map { it.trim() }
                    .filter { it.isNotEmpty() && !it.startsWith("#") }
                    .joinToString(",") { "dns:" + it.split(Regex("\\s+"))[1] }
                run(tool("keytool"), "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub-server", "-ext", "SAN=$san", "-storetype", "PKCS12", "-keystore", p12.path, "-storepass", "changeit")
            }
            val main = File("$DIR/stubserver/StubServer.class")
            // A missing class file has lastModified 0, so any source file triggers the first
            // compile.
            if (File("stubs/server/src/stubserver").listFiles()!!.any { it.lastModified() > main.lastModified() }) {
                run(tool("javac"), "-d", DIR, "-sourcepath", "stubs/server/src", "stubs/server/src/stubserver/StubServer.java")
            }
            val p = ProcessBuilder(tool("java"), "-cp", DIR, "stubserver.StubServer", "--port", "443",
                "--keystore", p12.path, "--storepass", "changeit").redirectErrorStream(true).start()
            process = p
            // after is not overridden, so this hook is what stops the server, and only at JVM
            // exit.
            Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
            val ready = CompletableFuture<Boolean>()
            Thread {
                p.inputStream.bufferedReader().forEachLine { if (it.contains("stub-server ready")) ready.complete(true) }
                // Reached when the output ends without the ready line; completing with false fails
                // the check below at once instead of after the 20-second timeout.
                ready.complete(false)
            }.apply { isDaemon = true }.start()
            check(ready.get(20, TimeUnit.SECONDS)) { "stub server did not start" }
        }

        private fun answers(): Boolean = try {
            Socket().use { it.connect(InetSocketAddress("127.0.0.1", 443), 500) }
            true
        } catch (e: Exception) {
            false
        }

        private fun tool(name: String) = File(System.getProperty("java.home"), "bin/$name").path

        private fun run(vararg cmd: String) {
            val code = ProcessBuilder(*cmd).inheritIO().start().waitFor()
            check(code == 0) { "${cmd.first()} failed ($code)" }
        }
    }
}
