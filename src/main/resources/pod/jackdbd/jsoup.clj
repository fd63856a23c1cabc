(ns pod.jackdbd.jsoup
  (:require [clojure.edn :as edn]
            [clojure.walk :as walk])
  (:import (com.dampcake.bencode BencodeInputStream BencodeOutputStream)
           (org.jsoup Jsoup)))

(defn select
  "Parses html and returns the elements that css-query selects, in document order."
  [html css-query]
  (for [e (.select (Jsoup/parse html) css-query)]
    {:tag-name (.tagName e)
     :attrs (into {} (for [a (.attributes e)] [(.getKey a) (.getValue a)]))
     :text (.text e)
     :html (.html e)}))

(def ^:private describe
  {"format" "edn"
   "namespaces" [{"name" "pod.jackdbd.jsoup" "vars" [{"name" "select"}]}]
   "ops" {"shutdown" {}}})

(defn- invoke [{:strs [id var args]}]
  (try
    {"id" id
     "value" (pr-str (apply ({"pod.jackdbd.jsoup/select" select} var) (edn/read-string args)))
     "status" ["done"]}
    (catch Exception e
      {"id" id "ex-message" (ex-message e) "ex-data" (pr-str (ex-data e)) "status" ["done" "error"]})))

(defn -main
  "Serves the pod protocol on stdin and stdout until shutdown."
  [& _]
  (let [in (BencodeInputStream. System/in)
        out (BencodeOutputStream. System/out)]
    (loop []
      (let [msg (.readDictionary in)
            op (get msg "op")]
        (when (not= op "shutdown")
          ;; dampcake writes any Iterable as a list, Clojure maps included
          (.writeDictionary out (walk/postwalk #(if (map? %) (java.util.HashMap. ^java.util.Map %) %)
                                               (if (= op "describe") describe (invoke msg))))
          (.flush out)
          (recur))))))
