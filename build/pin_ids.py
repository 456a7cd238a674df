"""Pins every resource that the res dirs define to its number in R.java.

Writes <out>/values/public.xml (each defined resource that R.java names) and
<out>/values/ids.xml (every R.id), so that aapt gives the ids the code holds.
Usage: pin_ids.py R.java OUT_DIR RES_DIR...
"""
import os, re, sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "attr": "attr", "bool": "bool", "integer": "integer", "array": "array",
              "string-array": "array", "integer-array": "array", "plurals": "plurals"}


def read_r(path):
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = (m.group(2))
    return ids


def defined(res_dirs):
    found = set()
    for res in res_dirs:
        for folder in sorted(os.listdir(res)):
            kind = folder.split("-")[0]
            for name in sorted(os.listdir(os.path.join(res, folder))):
                path = os.path.join(res, folder, name)
                if kind != "values":
                    found.add((kind, name.split(".")[0]))
                    continue
                for el in ET.parse(path).getroot().iter():
                    kind_of = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                    if kind_of and el.get("name"):
                        found.add((kind_of, el.get("name")))
    return found


def main(r_java, out, *res_dirs):
    ids = read_r(r_java)
    values = os.path.join(out, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for kind, name in sorted(ids):
            if kind == "id":
                f.write('  <item type="id" name="%s"/>\n' % name)
        f.write("</resources>\n")
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for kind, name in sorted(defined(res_dirs) | {k for k in ids if k[0] == "id"}):
            number = ids.get((kind, name.replace(".", "_")))
            if number:
                f.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, name, number))
            else:
                print("pin_ids: %s/%s is not in R.java" % (kind, name))
        f.write("</resources>\n")


if __name__ == "__main__":
    main(*sys.argv[1:])
