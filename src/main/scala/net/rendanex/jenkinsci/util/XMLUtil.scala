package net.rendanex.jenkinsci.util

import xml.{XML, Elem}
import javax.xml.parsers.SAXParserFactory

/**
 * Miscellaneous utility functions for managing XML in relation to Jenkins CI instances.
 */
object XMLUtil {
  def getXML(url : String) : Elem = {
   val inputStream = IOUtil.getInputStream(url)
   try {
     // parser that does not resolve external entities or DTDs
     val factory = SAXParserFactory.newInstance()
     factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
     factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
     factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
     XML.withSAXParser(factory.newSAXParser()).load(inputStream)
   } finally {
     inputStream.close
   }
  }

}
