package net.rendanex.jenkinsci.util

import java.util.{List => JList, ArrayList}

object JavaUtil {
  /**
   * Converts Scala sequence into a Java list.
   * @param sequence the sequence to convert
   * @return a Java List with all the items in the sequence.
   */
  def convertSeqToJList[T](sequence:Seq[T]):JList[T] = {
    sequence match{
      case null => null
      case _ => sequence.foldLeft(new ArrayList[T](sequence.size)) {
        (al, e) => al.add(e); al
      }
    }
  }

  def convertSListToJList[T](sequence:List[T]):JList[T] = sequence.foldLeft(new ArrayList[T](sequence.size)){
    (al,e) => al.add(e); al
  }

  def convertJListToSList[T](list:JList[T]) : List[T] = list.toArray.toList.asInstanceOf[List[T]]

  def convertJListToSeq[T](list:JList[T]) : Seq[T]= convertJListToSList(list)
}
