#!/usr/bin/env python3
"""Make an aapt2-era AAR res/ tree digestible by aapt v1 (in place).
1. <attr format=".." name="android:x"/> inside declare-styleable -> drop format (aapt1: 'already defined').
2. @id/x in layout/xml files -> @+id/x (aapt1 has no forward references to ids).
3. <macro name="m">V</macro> -> removed; every @macro/m replaced by V (aapt1 knows no macros).
Also: 7. <id name="x"/> in values -> <item type="id" name="x"/>; 8. an attr that several libraries
declare with different formats gets the union of them in each (usage: aar_res_fixups.py DIR...)."""
import os, re, sys
import shutil
formats = {}
ATTR = re.compile(r'<attr format="([^"]*)" name="([^"]+)"')
def fix(root):
    # 4. drop qualifier dirs for API >= 30 (framework-res of Android 10 lacks their android: names)
    for d in os.listdir(root):
        m = re.search(r'-v(\d+)(?:-|$)', d)
        if m and int(m.group(1)) >= 30: shutil.rmtree(os.path.join(root, d))
    macros = {}
    files = []
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.xml'): files.append(os.path.join(d, f))
    MAC = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
    for p in files:
        s = open(p, encoding='utf-8').read()
        for m in MAC.finditer(s): macros[m.group(1)] = m.group(2).strip()
    def resolve(v, depth=0):
        m = re.fullmatch(r'@macro/(\S+)', v)
        if m and depth < 10 and m.group(1) in macros: return resolve(macros[m.group(1)], depth+1)
        return v
    for p in files:
        s0 = s = open(p, encoding='utf-8').read()
        s = MAC.sub('', s)
        s = re.sub(r'@macro/([\w.]+)', lambda m: resolve('@macro/' + m.group(1)), s)
        s = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', s)
        # 5. android:lStar (API 31) is unknown to Android 10 framework-res: swap in app attr 'android_lStar' so R.styleable.X_android_lStar still exists
        s = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', s)
        # 6. <dimen>30%</dimen> (aapt2 accepts fractions in dimen) -> typed item
        s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        if '/values' not in p:
            s = re.sub(r'"@id/', '"@+id/', s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        if s != s0: open(p, 'w', encoding='utf-8').write(s)
        for m in ATTR.finditer(s):
            formats.setdefault(m.group(2), set()).update(m.group(1).split('|'))

for root in sys.argv[1:]:
    fix(root)
for root in sys.argv[1:]:
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.xml') and os.path.basename(d).startswith('values'):
                p = os.path.join(d, f)
                s0 = open(p, encoding='utf-8').read()
                s = ATTR.sub(lambda m: '<attr format="%s" name="%s"' % ('|'.join(sorted(formats[m.group(2)])), m.group(2)), s0)
                if s != s0: open(p, 'w', encoding='utf-8').write(s)
