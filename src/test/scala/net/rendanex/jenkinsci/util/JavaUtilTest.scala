/*
 * Checks that JavaUtil's four converters between Scala sequences and Java lists keep element order
 * in each direction, and that converting a null Seq gives null rather than an empty list.
 */
package net.rendanex.jenkinsci.util

import java.util.Arrays
import org.junit.Test
import org.junit.Assert._

class JavaUtilTest {
  @Test def listsConvertBothWays() {
    val java = Arrays.asList("a", "b", "c")
    assertEquals(java, JavaUtil.convertSeqToJList(Vector("a", "b", "c")))
    assertEquals(java, JavaUtil.convertSListToJList(List("a", "b", "c")))
    assertEquals(List("a", "b", "c"), JavaUtil.convertJListToSList(java))
    assertEquals(Seq("a", "b", "c"), JavaUtil.convertJListToSeq(java))
    assertNull(JavaUtil.convertSeqToJList(null))
  }
}
