/**
  ******************************************************************************
  * File Name          : ${name?lower_case}.c
  * Date               : ${date}
  * Description        : Configuration of the ${name} instances
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "${name?lower_case}.h"
#include "gpio.h"
<#if common.usesDma(IPdatas)>
#include "dma.h"
</#if>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<@common.handles model/>
</#list>
<#list ipData.configModelList as model>
<#list model.dmaHandel as h>
${h};
</#list>
</#list>

<#list ipData.configModelList as model>
/* ${model.instanceName} init function */
void ${common.initName(model)}(void)
{
<@common.localStructs model.methods/>
<@common.calls model/>
}

</#list>
<#list common.halModes(ipData) as halMode>
<@common.msp ipData halMode/>

</#list>
</#list>
/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
